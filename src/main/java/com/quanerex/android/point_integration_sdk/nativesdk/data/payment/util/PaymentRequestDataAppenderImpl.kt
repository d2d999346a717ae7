/*
 * Writes a PaymentRequestData into the given map in place. It uses the same keys as
 * addDataByFlowRequestData, but amount goes through toPlainString and payment_type is stored as it
 * is.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData

internal class PaymentRequestDataAppenderImpl : PaymentRequestDataAppender {
    override fun append(data: HashMap<String, Any>, paymentRequestData: PaymentRequestData) {
        data["amount"] = paymentRequestData.amount.toPlainString()
        // Null optional fields are skipped, so earlier values under those keys survive.
        paymentRequestData.installments?.let { data["installments"] = it.toString() }
        paymentRequestData.paymentMethod?.let { data["payment_type"] = it }
        paymentRequestData.description?.let { data["description"] = it }
        data["has_sub_merchant"] = paymentRequestData.subMerchantData != null
    }
}
