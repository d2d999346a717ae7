/*
 * Reads four cash amounts from a nullable Bundle as strings and parses each into a BigDecimal to
 * build CashData. A null bundle yields null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CashData

/**
 * Cash data mapper implementation
 */
class CashDataMapperImpl : CashDataMapper {

    override fun map(bundle: Bundle?): CashData? {
        return bundle?.let {
            // Each amount becomes null when its key is absent or its text is not a plain decimal.
            // For example, "12.50" parses to 12.50, while "12,50" or an empty string gives null,
            // so one bad field does not fail the whole mapping.
            val cashIva = bundle.getString(KEY_CASH_IVA)?.toBigDecimalOrNull()
            val cashTip = bundle.getString(KEY_CASH_TIP)?.toBigDecimalOrNull()
            val cashAmount = bundle.getString(KEY_CASH_AMOUNT)?.toBigDecimalOrNull()
            val cashTotalAmount = bundle.getString(KEY_CASH_TOTAL_AMOUNT)?.toBigDecimalOrNull()

            CashData(
                cashAmount = cashAmount,
                cashIva = cashIva,
                cashTip = cashTip,
                cashTotalAmount = cashTotalAmount
            )
        }
    }

    companion object {
        const val KEY_CASH_IVA = "cash_iva"
        const val KEY_CASH_TIP = "cash_tip"
        const val KEY_CASH_AMOUNT = "cash_amount"
        const val KEY_CASH_TOTAL_AMOUNT = "cash_total_amount"
    }
}
