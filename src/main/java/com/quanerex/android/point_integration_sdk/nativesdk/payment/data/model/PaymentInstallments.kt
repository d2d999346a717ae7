package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Represents the installments of a payment
 *
 * @property count Number of installments
 * @property installmentsAmount Value of each installment
 * @property financialAmount Financial amount
 */
data class PaymentInstallments(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("installments_amount")
    val installmentsAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("financial_amount")
    val financialAmount: BigDecimal = BigDecimal.ZERO
)
