/*
 * Voucher payment details mapped by Gson: method, available balance and RUT number.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Absent keys leave empty strings and a zero balance.
 */
data class VoucherData(
    @SerializedName("voucher_payment_method")
    val voucherPaymentMethod: String = "",
    @SerializedName("voucher_available_balance")
    val voucherAvailableBalance: BigDecimal = BigDecimal.ZERO,
    @SerializedName("voucher_rut_number")
    val voucherRutNumber: String = ""
)
