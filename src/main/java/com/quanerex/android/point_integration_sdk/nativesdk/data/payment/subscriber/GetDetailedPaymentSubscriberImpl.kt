/*
 * Turns a notified Bundle into either a DetailedPayment or a PaymentStatusException and passes it
 * to the registered callback. The nested response bundle is mapped through the injected
 * DetailedPaymentMapper, while the error arrives as a plain string. Both callbacks are held in
 * nullable fields, so they must be set before onNotify runs or the message is dropped.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper.DetailedPaymentMapper
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

internal class GetDetailedPaymentSubscriberImpl(
    private val detailedPaymentMapper: DetailedPaymentMapper
) : GetDetailedPaymentSubscriber {
    internal var callback: ((DetailedPayment) -> Unit)? = null
    internal var callbackError: ((PaymentStatusException) -> Unit)? = null

    companion object {
        const val DETAILED_PAYMENT_RESPONSE = "detailed_payment_response"
        const val DETAILED_PAYMENT_ERROR = "detailed_payment_error"
    }

    override fun setCallback(callback: (DetailedPayment) -> Unit) {
        this.callback = callback
    }

    override fun setCallbackError(callback: (PaymentStatusException) -> Unit) {
        this.callbackError = callback
    }

    override fun onNotify(bundle: Bundle) {
        // Falls through to the error key when there is no response or no callback to receive it
        bundle.getBundle(DETAILED_PAYMENT_RESPONSE)?.let { paymentBundle ->
            val payment = detailedPaymentMapper.map(paymentBundle)
            // The payment is mapped before this null check, so mapping runs even when no success
            // callback is registered.
            callback?.invoke(payment)
        } ?: bundle.getString(DETAILED_PAYMENT_ERROR)?.let {
            callbackError?.invoke(PaymentStatusException(it))
        }
    }

    /**
     * Lists both the response and error keys, the same two keys onNotify reads.
     */
    override fun getKeysExpected(): List<String> = listOf(
        DETAILED_PAYMENT_RESPONSE,
        DETAILED_PAYMENT_ERROR
    )
}
