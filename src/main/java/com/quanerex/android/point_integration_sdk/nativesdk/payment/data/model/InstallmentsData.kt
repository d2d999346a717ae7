/*
 * Installment count, per-installment amount and financial amount, read and written by Gson under
 * snake_case keys.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Missing keys keep the zero defaults.
 */
data class InstallmentsData(
    @SerializedName("installments_count")
    val installmentsCount: Int = 0,
    @SerializedName("installments_amount")
    val installmentsAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("financial_amount")
    val financialAmount: BigDecimal = BigDecimal.ZERO
)
