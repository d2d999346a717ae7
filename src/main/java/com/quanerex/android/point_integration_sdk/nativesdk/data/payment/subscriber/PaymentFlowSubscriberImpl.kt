/*
 * Converts the integrator payment result in a notified Bundle into a PaymentResponse and decides
 * whether the flow succeeded. A non-empty status error or an empty payment reference is reported
 * through errorCallback as a PaymentFlowException. Otherwise the response goes to successCallback.
 * An absent result bundle is reported with the null payment data message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.getPaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException

internal class PaymentFlowSubscriberImpl : PaymentFlowSubscriber {
    @VisibleForTesting
    internal var successCallback: ((PaymentResponse) -> Unit)? = null

    @VisibleForTesting
    internal var errorCallback: ((PaymentFlowException) -> Unit)? = null

    companion object {
        const val KEY_INTEGRATOR_PAYMENT_RESULT = "integrator_payment_result"
        const val MESSAGE_ERROR_NULL_PAYMENT_DATA = "Payment data is null"
        const val MESSAGE_ERROR_EMPTY_PAYMENT_DATA = "Payment data is empty"
    }

    override fun setSuccessCallback(callback: (PaymentResponse) -> Unit) {
        this.successCallback = callback
    }

    override fun setErrorCallback(callback: (PaymentFlowException) -> Unit) {
        this.errorCallback = callback
    }

    override fun onNotify(bundle: Bundle) {
        // Reports null payment data when there is no result or the matching callback is missing
        bundle.getBundle(KEY_INTEGRATOR_PAYMENT_RESULT)?.let {
            val paymentResponse = it.getPaymentResponse()

            // The status error is checked before the reference, so a response with error
            // "declined" and reference "123" still fails with "declined".
            when {
                paymentResponse.paymentStatusError.isNotEmpty() ->
                    errorCallback?.invoke(PaymentFlowException(paymentResponse.paymentStatusError))
                paymentResponse.paymentReference.isEmpty() ->
                    errorCallback?.invoke(PaymentFlowException(MESSAGE_ERROR_EMPTY_PAYMENT_DATA))
                else -> successCallback?.invoke(paymentResponse)
            }
        } ?: errorCallback?.invoke(PaymentFlowException(MESSAGE_ERROR_NULL_PAYMENT_DATA))
    }

    /**
     * Only the result key is listed, the single key onNotify reads.
     */
    override fun getKeysExpected(): List<String> = listOf(KEY_INTEGRATOR_PAYMENT_RESULT)
}
