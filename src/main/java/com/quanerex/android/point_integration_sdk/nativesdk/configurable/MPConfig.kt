package com.quanerex.android.point_integration_sdk.nativesdk.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter

/**
 * Access custom SDK configurations and initializations
 */
sealed interface MPConfig {
    /**
     * Customize payment creation flow.
     */
    val paymentFlow: PaymentFlow
    /**
     * Customize available payment methods tools.
     */
    val paymentMethodsTools: PaymentMethodsTools
    /**
     * Non-null, like the payment flow and methods tools above, so every configuration must supply
     * smart information tools.
     */
    val smartInformationTools: SmartInformationTools
    /**
     * From here on, every property is nullable, so callers must handle a null value for each of
     * these tools.
     */
    val paymentInstallmentTools: PaymentInstallmentTools?
    /**
     * Allow user to check the payment status
     */
    val paymentStatus: PaymentStatus?
    val bluetooth: BluetoothConfig?
    val bluetoothUiSettings: BluetoothUiSettings?
    /**
     * Allow user to configure a [BitmapPrinter] to be used by the SDK.
     */
    val bitmapPrinter: BitmapPrinter?
    /**
     * Allow user to configure a [CameraScanner] to be used in the SDK.
     */
    val cameraScanner: CameraScanner?
}
