/*
 * Extension that writes a PaymentResponseData into a map under the same keys as
 * addDataByPaymentResponse. Here paymentMethod is stored as it is rather than through name.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util

import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

internal fun HashMap<String, Any>.addDataByPaymentResponseData(paymentResponseData: PaymentResponseData) {
    put("error_message", paymentResponseData.paymentStatusError)
    // toPlainString avoids scientific notation. For example, a BigDecimal of 1E+3 is stored as
    // "1000".
    put("amount", paymentResponseData.paymentAmount.toPlainString())
    put("payment_type", paymentResponseData.paymentMethod)
    put("creation_date", paymentResponseData.paymentCreationDate)
    put("payment_reference", paymentResponseData.paymentReference)
    put("tip_amount", paymentResponseData.tipAmount)
    // Empty installments are skipped, leaving the key absent.
    paymentResponseData.paymentInstallments
        .takeIf { it.isNotEmpty() }
        ?.let { put("installments", it) }
}
