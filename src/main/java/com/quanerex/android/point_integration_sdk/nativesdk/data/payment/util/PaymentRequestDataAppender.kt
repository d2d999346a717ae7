/*
 * Contract for copying a PaymentRequestData's fields into a caller-owned string-keyed map in
 * place.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData

internal interface PaymentRequestDataAppender {
    fun append(data: HashMap<String, Any>, paymentRequestData: PaymentRequestData)
}
