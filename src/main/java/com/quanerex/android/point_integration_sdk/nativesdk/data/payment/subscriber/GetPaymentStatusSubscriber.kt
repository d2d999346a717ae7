/*
 * Declares a subscriber that hands a payment status response to one callback and a status failure,
 * as PaymentStatusException, to a separately registered error callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

internal interface GetPaymentStatusSubscriber : MessageSubscriber {
    fun setCallback(callback: (PaymentResponse) -> Unit)
    fun setCallbackError(callback: (PaymentStatusException) -> Unit)
}
