/*
 * Holds the DCC figures of a payment, which Gson fills from the snake_case JSON keys named in each
 * SerializedName annotation.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every field is nullable with a null default, so a missing key stays null and callers must
 * null-check each value.
 */
data class DccData(
    @SerializedName("dcc_amount")
    val dccAmount: BigDecimal? = null,

    @SerializedName("dcc_currency_id")
    val dccCurrencyId: String? = null,

    @SerializedName("dcc_currency_symbol")
    val dccCurrencySymbol: String? = null,

    @SerializedName("dcc_currency_rate")
    val dccCurrencyRate: BigDecimal? = null,

    @SerializedName("dcc_profit_markup")
    val dccProfitMarkup: BigDecimal? = null,

    @SerializedName("dcc_original_amount")
    val dccOriginalAmount: BigDecimal? = null,

    @SerializedName("dcc_value_amount_tip")
    val dccValueAmountTip: BigDecimal? = null,
)
