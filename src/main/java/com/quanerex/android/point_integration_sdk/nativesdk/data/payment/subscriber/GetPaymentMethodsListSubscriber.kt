/*
 * Declares a subscriber that reports payment method names through one callback, as an MPResponse
 * holding either the list or an error.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

internal interface GetPaymentMethodsListSubscriber : MessageSubscriber {
    fun setCallback(callback: (MPResponse<List<String>>) -> Unit)
}
