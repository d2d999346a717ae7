package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider

/**
 * Provides parameters for payment processing based on the integration context.
 * This interface abstracts differences between main app payments and MiniApp payments.
 */
interface PaymentParameterProvider {

    /**
     * The package name of the calling application.
     */
    val packageName: String

    /**
     * The source code identifying the integration origin.
     *
     * @return "5" for main app payments, "4" for MiniApp payments
     */
    val source: String

    /**
     * A lowercase identifier for the integration type.
     *
     * @return "main_app" for main app payments, "istanbul" for MiniApp payments
     */
    val type: String

    /**
     * The deep link URI used to initiate the payment flow.
     * Different URIs are used based on whether this is a main app or MiniApp payment.
     *
     * @return "mercadopago://smart_initialization" for main app payments,
     * "mercadopago_fcu://integrators_new_payment" for MiniApp payments
     */
    val deepLink: String
}
