/*
 * Extension that copies a flow request's amount, optional installments, payment method name and
 * description into a string-keyed map. It always adds has_sub_merchant.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData

internal fun HashMap<String, Any>.addDataByFlowRequestData(paymentFlowRequestData: PaymentFlowRequestData) {
    put("amount", paymentFlowRequestData.amount.toString())
    // A null optional field leaves its key absent rather than storing null.
    paymentFlowRequestData.installmentsForCreditCard?.let { installments ->
        put("installments", installments.toString())
    }
    paymentFlowRequestData.paymentMethod?.let { paymentMethod ->
        put("payment_type", paymentMethod.name)
    }
    paymentFlowRequestData.description?.let { description ->
        put("description", description)
    }
    // This value is stored as a Boolean, not a String like the other values.
    put("has_sub_merchant", paymentFlowRequestData.subMerchantData != null)
}
