/*
 * Holds one installment option: its count, amount and financial amount, each nullable.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

data class InstallmentAmount(
    val installment: Int?,
    val amount: Double?,
    val financialAmount: Double?
)
