/*
 * Declares a subscriber that reports a finished payment flow, sending a PaymentResponse to the
 * success callback and a PaymentFlowException to the separately set error callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException

internal interface PaymentFlowSubscriber : MessageSubscriber {
    fun setSuccessCallback(callback: (PaymentResponse) -> Unit)
    fun setErrorCallback(callback: (PaymentFlowException) -> Unit)
}
