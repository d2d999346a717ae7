/*
 * Declares a subscriber for the launched payment flow whose success and error callbacks are set
 * together in one call, so neither can be registered alone.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

internal interface LaunchPaymentFlowSubscriber : MessageSubscriber {
    fun setCallbacks(
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit
    )
}
