/*
 * Declares the contract for requesting a payment's status by its payment reference. The response
 * and any failure are delivered asynchronously through the registered callbacks.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

interface GetPaymentStatusRepository {

    suspend fun sendGetPaymentStatusRequest(paymentReference: String)

    fun setCallback(callback: (PaymentResponse) -> Unit)

    fun setCallbackError(callback: (PaymentStatusException) -> Unit)
}
