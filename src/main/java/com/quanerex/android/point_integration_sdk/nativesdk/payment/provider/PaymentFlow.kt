package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

/**
 * Interface to interact with Payment App services
 */
interface PaymentFlow {

    /**
     * Launches the payment flow on Point Payment App
     *
     * @param paymentFlowRequestData [PaymentFlowRequestData] with all data to create the Payment
     * @param callback function with [MPResponse] generic with [PaymentResponse]
     */
    @Deprecated(
        "Use launchPaymentFlow(PaymentRequestData, callback). The PaymentMethod enum and " +
            "PaymentFlowRequestData are scheduled for removal. The new overload accepts a " +
            "free-form String payment method and delegates validation to Payment App.",
        ReplaceWith(
            "launchPaymentFlow(paymentRequestData, callback)",
            "com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData"
        ),
    )
    /**
     * Unlike the other overload, the whole outcome arrives in one MPResponse. Progress is not
     * reported separately, and success and failure share the same callback.
     */
    fun launchPaymentFlow(
        paymentFlowRequestData: PaymentFlowRequestData,
        callback: (MPResponse<PaymentResponse>) -> Unit
    )

    /**
     * Launches the payment flow on Point Payment App
     *
     * @param paymentRequestData [PaymentRequestData] with all data to create the Payment
     * @param callback [PaymentFlowCallback] notified of the progress and result of the Payment
     */
    fun launchPaymentFlow(
        paymentRequestData: PaymentRequestData,
        callback: PaymentFlowCallback
    )
}
