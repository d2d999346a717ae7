/*
 * Cash payment figures held as BigDecimal, each nullable and defaulting to null, with Gson JSON
 * names for IVA, tip, amount and total amount.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CashData(
    @SerializedName("cash_iva") val cashIva: BigDecimal? = null,
    @SerializedName("cash_tip") val cashTip: BigDecimal? = null,
    @SerializedName("cash_amount") val cashAmount: BigDecimal? = null,
    @SerializedName("cash_total_amount") val cashTotalAmount: BigDecimal? = null
)
