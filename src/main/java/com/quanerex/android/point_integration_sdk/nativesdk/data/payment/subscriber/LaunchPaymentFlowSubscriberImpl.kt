/*
 * Follows a launched payment flow through two separate messages: a validation reply and, later,
 * the integrated payment result. A failed validation becomes an SDKException built by the factory
 * and goes to onError. The result bundle goes to PaymentResultHandler together with both
 * callbacks, and the handler decides between success and failure. setCallbacks must run first,
 * because every path reads the nullable fields.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKExceptionFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

internal class LaunchPaymentFlowSubscriberImpl(
    private val paymentResultHandler: PaymentResultHandler,
    private val sdkExceptionFactory: SDKExceptionFactory
) : LaunchPaymentFlowSubscriber {

    @VisibleForTesting
    internal var onSuccess: ((PaymentResponseData) -> Unit)? = null

    @VisibleForTesting
    internal var onError: ((SDKException) -> Unit)? = null

    companion object {
        const val KEY_LAUNCH_PAYMENT_RESPONSE = "messenger_launch_payment_response"
        const val KEY_IS_VALID = "is_valid"
        const val KEY_INTEGRATED_PAYMENT_RESULT = "integrated_payment_result"
    }

    override fun setCallbacks(
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit
    ) {
        this.onSuccess = onSuccess
        this.onError = onError
    }

    override fun onNotify(bundle: Bundle) {
        when {
            // The validation key is checked first, so a bundle carrying both keys is treated only
            // as a validation reply.
            bundle.containsKey(KEY_LAUNCH_PAYMENT_RESPONSE) -> handleValidationResponse(bundle)
            bundle.containsKey(KEY_INTEGRATED_PAYMENT_RESULT) -> handlePaymentResult(bundle)
        }
    }

    override fun getKeysExpected(): List<String> = listOf(
        KEY_LAUNCH_PAYMENT_RESPONSE,
        KEY_INTEGRATED_PAYMENT_RESULT
    )

    private fun handleValidationResponse(bundle: Bundle) {
        // A missing is_valid flag defaults to false and is reported as an error, while a valid
        // reply triggers nothing here.
        if (!bundle.getBoolean(KEY_IS_VALID, false)) {
            onError?.invoke(
                sdkExceptionFactory.make(bundle)
            )
        }
    }

    private fun handlePaymentResult(bundle: Bundle) {
        val paymentResultBundle = bundle.getBundle(KEY_INTEGRATED_PAYMENT_RESULT)
        onSuccess?.let { success ->
            onError?.let { error ->
                paymentResultHandler.handle(paymentResultBundle, success, error)
            }
        }
    }
}
