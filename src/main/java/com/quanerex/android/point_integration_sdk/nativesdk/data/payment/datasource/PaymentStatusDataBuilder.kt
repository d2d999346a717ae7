/*
 * Contract for building the data maps of payment status monitoring events; every method takes the
 * external reference, and the error and success methods also take a message or a response.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

internal interface PaymentStatusDataBuilder {
    fun buildErrorData(externalReference: String, errorMessage: String): HashMap<String, Any>
    fun buildSuccessData(paymentResponse: PaymentResponse, externalReference: String): HashMap<String, Any>
    fun buildInitData(externalReference: String): HashMap<String, Any>
}
