/*
 * Contract for reporting the start, success and failure of a payment status lookup, each tied to
 * an external reference; every call suspends, so callers need a coroutine.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

internal interface GetPaymentStatusMonitoringDatasource {
    suspend fun sendErrorPaymentStatusEvent(
        externalReference: String,
        errorMessage: String
    )
    suspend fun sendSuccessPaymentStatusEvent(
        paymentResponse: PaymentResponse,
        externalReference: String
    )
    suspend fun sendInitPaymentStatusEvent(
        externalReference: String
    )
}
