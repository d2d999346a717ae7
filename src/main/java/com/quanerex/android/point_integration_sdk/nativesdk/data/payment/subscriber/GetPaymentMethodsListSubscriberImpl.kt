/*
 * Answers a payment methods request by checking the notified Bundle for an error message. It then
 * reports either an ERROR or a SUCCESS MPResponse to the single registered callback. Errors are
 * built by SDKExceptionFactory from the whole Bundle, while the success list is read from its own
 * key.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKExceptionFactory
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus

internal class GetPaymentMethodsListSubscriberImpl(
    private val sdkExceptionFactory: SDKExceptionFactory
) : GetPaymentMethodsListSubscriber {

    @VisibleForTesting
    internal var callback: ((MPResponse<List<String>>) -> Unit)? = null

    override fun setCallback(callback: (MPResponse<List<String>>) -> Unit) {
        this.callback = callback
    }

    override fun onNotify(bundle: Bundle) {
        if (isError(bundle)) {
            callback?.invoke(
                MPResponse(
                    status = ResponseStatus.ERROR,
                    error = sdkExceptionFactory.make(bundle)
                )
            )
        } else {
            // A missing list becomes an empty list, so a bundle with neither payment_methods nor
            // an error still reports SUCCESS with no methods.
            val paymentMethods = bundle.getStringArrayList(KEY_PAYMENT_METHODS)
                .orEmpty()
                .toList()

            callback?.invoke(
                MPResponse(
                    status = ResponseStatus.SUCCESS,
                    data = paymentMethods
                )
            )
        }
    }

    override fun getKeysExpected(): List<String> = listOf(KEY_PAYMENT_METHODS_RESPONSE)

    /**
     * An empty error_message counts as no error, so a bundle whose error_message is an empty
     * string takes the success path.
     */
    private fun isError(bundle: Bundle): Boolean =
        !bundle.getString("error_message").isNullOrEmpty()

    companion object {
        const val KEY_PAYMENT_METHODS_RESPONSE = "messenger_payment_methods_response"

        const val KEY_PAYMENT_METHODS = "payment_methods"
    }
}
