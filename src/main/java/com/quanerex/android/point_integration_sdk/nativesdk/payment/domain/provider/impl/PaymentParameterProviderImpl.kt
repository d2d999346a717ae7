package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.PaymentParameterProvider

/**
 * Provides payment configuration parameters based on the detected SmartApp type.
 *
 * This implementation determines appropriate parameters for payment processing by checking
 * whether the SDK is running in the main app or in a MiniApp.
 *
 * @property smartAppTypeDetector Detector used to identify the type of app environment
 * @property packageName The package name of the calling application
 */
class PaymentParameterProviderImpl(
    private val smartAppTypeDetector: SmartAppTypeDetector, override val packageName: String
) : PaymentParameterProvider {

    /**
     * Each getter runs detection again on every read, so source, type and deepLink can disagree if
     * the detected type changes between reads.
     */
    override val source: String
        get() = if (isMainApp()) {
            MAIN_APP_SOURCE
        } else {
            MINI_APP_SOURCE
        }

    override val type: String
        get() = if (isMainApp()) {
            MAIN_APP_INTEGRATOR_TYPE
        } else {
            MINI_APP_INTEGRATOR_TYPE
        }

    override val deepLink: String
        get() = if (isMainApp()) {
            MAIN_APP_DEEP_LINK_PAYMENT_FLOW
        } else {
            MINI_APP_DEEP_LINK_PAYMENT_FLOW
        }

    /**
     * Any detected type other than MAIN_APP, including ones added later, selects the MiniApp
     * values.
     */
    private fun isMainApp(): Boolean =
        smartAppTypeDetector.detectAppType().type == SmartAppType.MAIN_APP

    /**
     * Each set of three values must stay paired so that one detection result always yields
     * matching source, type and deep link.
     */
    companion object {
        // SmartApp - Main App
        const val MAIN_APP_SOURCE = "5"
        const val MAIN_APP_INTEGRATOR_TYPE = "main_app"
        const val MAIN_APP_DEEP_LINK_PAYMENT_FLOW = "mercadopago://smart_initialization"

        // Mini App - FCU
        const val MINI_APP_SOURCE = "4"
        const val MINI_APP_INTEGRATOR_TYPE = "istanbul"
        const val MINI_APP_DEEP_LINK_PAYMENT_FLOW = "mercadopago_fcu://integrators_new_payment"
    }
}
