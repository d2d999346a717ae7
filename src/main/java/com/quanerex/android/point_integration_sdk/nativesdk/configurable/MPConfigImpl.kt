/*
 * Carries the SDK configuration as a data class whose read-only constructor properties back the
 * sealed MPConfig interface, plus an internal Initializer that the interface does not expose.
 * Because MPConfig is sealed, only code in this module and package can implement it, so callers
 * outside the module reach configurations only through the interface.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter

/**
 * Equality, hashCode, toString and copy are generated over all ten constructor properties, the
 * internal initializer included, so copy can derive a changed configuration. Four properties must
 * be non-null, while the other six accept null.
 */
internal data class MPConfigImpl(
    internal val initializer: Initializer,
    override val paymentFlow: PaymentFlow,
    override val paymentMethodsTools: PaymentMethodsTools,
    override val smartInformationTools: SmartInformationTools,
    override val paymentInstallmentTools: PaymentInstallmentTools?,
    override val paymentStatus: PaymentStatus?,
    override val bluetooth: BluetoothConfig?,
    override val bluetoothUiSettings: BluetoothUiSettings?,
    override val bitmapPrinter: BitmapPrinter?,
    override val cameraScanner: CameraScanner?
) : MPConfig
