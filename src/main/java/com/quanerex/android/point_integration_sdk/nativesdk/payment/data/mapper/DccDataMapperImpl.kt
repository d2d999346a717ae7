/*
 * Builds DccData from a nullable Bundle. Five values are parsed from strings into BigDecimal, and
 * the currency symbol and id are kept as raw strings. It returns null only when the bundle itself
 * is null; otherwise each field is independently nullable.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DccData

/**
 * Dcc data mapper implementation
 */
class DccDataMapperImpl : DccDataMapper {

    override fun map(bundle: Bundle?): DccData? {
        return bundle?.let {
            // toBigDecimalOrNull turns a missing key or unparsable text into null instead of
            // throwing. For example, a rate string "1.0825" becomes 1.0825, while "abc" becomes
            // null.
            val dccAmount = bundle.getString(KEY_DCC_AMOUNT)?.toBigDecimalOrNull()
            val dccCurrencySymbol = bundle.getString(KEY_DCC_CURRENCY_SYMBOL)
            val dccCurrencyRate = bundle.getString(KEY_DCC_CURRENCY_RATE)?.toBigDecimalOrNull()
            val dccCurrencyId = bundle.getString(KEY_DCC_CURRENCY_ID)
            val dccProfitMarkup = bundle.getString(KEY_DCC_PROFIT_MARKUP)?.toBigDecimalOrNull()
            val dccOriginalAmount = bundle.getString(KEY_DCC_ORIGINAL_AMOUNT)?.toBigDecimalOrNull()
            val dccValueAmountTip = bundle.getString(KEY_DCC_VALUE_AMOUNT_TIP)?.toBigDecimalOrNull()

            // Arguments are positional, so this sequence must follow DccData's constructor order.
            // It differs from the read order above, with id before symbol. Several neighbouring
            // arguments share the nullable BigDecimal type, so a misordering would still compile.
            DccData(
                dccAmount,
                dccCurrencyId,
                dccCurrencySymbol,
                dccCurrencyRate,
                dccProfitMarkup,
                dccOriginalAmount,
                dccValueAmountTip
            )
        }
    }

    companion object {
        const val KEY_DCC_AMOUNT = "dcc_amount"
        const val KEY_DCC_CURRENCY_SYMBOL = "dcc_currency_symbol"
        const val KEY_DCC_CURRENCY_RATE = "dcc_currency_rate"
        const val KEY_DCC_CURRENCY_ID = "dcc_currency_id"
        const val KEY_DCC_PROFIT_MARKUP = "dcc_profit_markup"
        const val KEY_DCC_ORIGINAL_AMOUNT = "dcc_original_amount"
        const val KEY_DCC_VALUE_AMOUNT_TIP = "dcc_value_amount_tip"
    }
}
