/*
 * Carries the outcome of one payment as an immutable value, with the amount as a BigDecimal and
 * every other field, tip included, held as text.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model

import java.math.BigDecimal

/**
 * Every parameter has a default, so a partial result can be built with named arguments alone: the
 * amount starts at zero and the other fields start empty.
 */
data class PaymentResponseData(
    val paymentMethod: String = "",
    val paymentReference: String = "",
    val paymentCreationDate: String = "",
    val paymentAmount: BigDecimal = BigDecimal.ZERO,
    val paymentSnDevice: String = "",
    val paymentInstallments: String = "",
    val paymentBrandName: String = "",
    val paymentLastFourDigits: String = "",
    val paymentStatusError: String = "",
    val tipAmount: String = "",
    val externalReference: String = ""
)
