/*
 * Extension that writes a PaymentResponse into a map. Its amount, payment_type and installments
 * keys match addDataByFlowRequestData, so put overwrites any earlier values under those keys.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

internal fun HashMap<String, Any>.addDataByPaymentResponse(paymentResponse: PaymentResponse) {
    put("error_message", paymentResponse.paymentStatusError)
    put("amount", paymentResponse.paymentAmount.toString())
    put("payment_type", paymentResponse.paymentMethod.name)
    put("creation_date", paymentResponse.paymentCreationDate)
    put("payment_reference", paymentResponse.paymentReference)
    put("tip_amount", paymentResponse.tipAmount)
    // installments is added only when non-empty, so an empty value leaves any earlier entry
    // untouched.
    paymentResponse.paymentInstallments
        .takeIf { it.isNotEmpty() }
        ?.let { put("installments", it) }
}
