/*
 * Declares the contract for requesting a detailed payment by its external reference. The result
 * and any failure come back later through registered callbacks, not as return values.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

interface GetDetailedPaymentRepository {

    suspend fun sendGetDetailedPaymentRequest(externalReference: String)

    fun setCallback(callback: (DetailedPayment) -> Unit)

    fun setCallbackError(callback: (PaymentStatusException) -> Unit)
}
