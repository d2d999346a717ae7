package com.quanerex.android.point_integration_sdk.nativesdk

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable.BluetoothConfig
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfig
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfigImpl
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter

/** Provide all the public tools to use the SDK. */
object MPManager {

    private const val THROW_MESSAGE = "Module not configured. Please check the initialization configuration"
    private var appContext: Application? = null
    internal var config: MPConfig? = null
        private set

    private fun getConfigImpl(): MPConfigImpl? {
        // Safe cast: any other MPConfig implementation yields null instead of throwing.
        return config as? MPConfigImpl
    }

    /** Bluetooth tool to allow interaction with the Smart. */
    val bluetooth by lazy {
        // Each tool is resolved once, on first access, and kept; a later initialize with another
        // config does not replace a tool already read. If config or its entry is still null, the
        // access throws and is retried on the next access.
        getInstance(config?.bluetooth) as BluetoothConfig
    }

    val bluetoothUiSettings by lazy {
        getInstance(config?.bluetoothUiSettings) as BluetoothUiSettings
    }

    /** PaymentFlow tool to process payments with the Smart. */
    val paymentFlow by lazy {
        getInstance(config?.paymentFlow) as PaymentFlow
    }

    /** Bitmap printer tool to print using the Smart. */
    val bitmapPrinter by lazy {
        getInstance(config?.bitmapPrinter) as BitmapPrinter
    }

    /** Camera scanner tool. */
    val cameraScanner by lazy {
        getInstance(config?.cameraScanner) as CameraScanner
    }

    /** tool to allow fetching the setting of payment methods. */
    val paymentMethodsTools by lazy {
        getInstance(config?.paymentMethodsTools) as PaymentMethodsTools
    }

    /** tool to allow fetching Smart information. */
    val smartInformationTools by lazy {
        getInstance(config?.smartInformationTools) as SmartInformationTools
    }

    /** tool to allow fetching information about installments. */
    val paymentInstallmentTools by lazy {
        getInstance(config?.paymentInstallmentTools) as PaymentInstallmentTools
    }

    /** tool to allow fetching information about payment status. */
    val paymentStatus by lazy {
        getInstance(config?.paymentStatus) as PaymentStatus
    }

    /** Initialize the SDK Point. */
    fun initialize(
        appContext: Application,
        config: MPConfig
    ) {
        // Config is stored before the initializer runs, so tools read during initialization
        // already see it.
        this.config = config
        this.appContext = appContext
        Beat.i(this, "initialize SDK MP")

        // Runs only for an MPConfigImpl with a non-null initializer; otherwise nothing is
        // initialized here.
        getConfigImpl()?.initializer?.initialize(appContext)
    }

    /**
     * Turns a missing tool into an IllegalArgumentException carrying THROW_MESSAGE rather than
     * returning null.
     */
    internal fun <T> getInstance(instance: T?): T {
        return instance ?: throw IllegalArgumentException(THROW_MESSAGE)
    }
}
