/*
 * Declares a subscriber that delivers a detailed payment to one callback or a payment status error
 * to another; both callbacks are registered through setters before a message arrives.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

internal interface GetDetailedPaymentSubscriber : MessageSubscriber {
    fun setCallback(callback: (DetailedPayment) -> Unit)
    fun setCallbackError(callback: (PaymentStatusException) -> Unit)
}
