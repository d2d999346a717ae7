/*
 * Turns a notified Bundle into a PaymentResponse or a PaymentStatusException and passes it to the
 * matching registered callback. A nested response bundle is converted with the getPaymentResponse
 * extension and takes precedence over the error string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.getPaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

internal class GetPaymentStatusSubscriberImpl : GetPaymentStatusSubscriber {
    /**
     * Both callbacks stay null until their setters run, and onNotify then skips the matching
     * delivery.
     */
    internal var callback: ((PaymentResponse) -> Unit)? = null
    internal var callbackError: ((PaymentStatusException) -> Unit)? = null

    companion object {
        const val PAYMENT_STATUS_RESPONSE = "payment_status_response"
        const val PAYMENT_STATUS_ERROR = "payment_status_error"
    }

    override fun setCallback(callback: (PaymentResponse) -> Unit) {
        this.callback = callback
    }

    override fun setCallbackError(callback: (PaymentStatusException) -> Unit) {
        this.callbackError = callback
    }

    override fun onNotify(bundle: Bundle) {
        // Falls through to the error key when there is no response or no callback to receive it
        bundle.getBundle(PAYMENT_STATUS_RESPONSE)?.let {
            val paymentResponse = it.getPaymentResponse()
            callback?.invoke(paymentResponse)
        } ?: bundle.getString(PAYMENT_STATUS_ERROR)?.let {
            // If an error string is present but no error callback is registered, it is dropped
            // without any report.
            callbackError?.invoke(PaymentStatusException(it))
        }
    }

    /**
     * Lists both the response and error keys, the same two keys onNotify reads.
     */
    override fun getKeysExpected(): List<String> = listOf(
        PAYMENT_STATUS_RESPONSE,
        PAYMENT_STATUS_ERROR
    )
}
