/*
 * Reads the installment count and two decimal amounts from a Bundle into InstallmentsData,
 * returning null only when the Bundle itself is null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.InstallmentsData
import java.math.BigDecimal

class InstallmentsDataMapperImpl : InstallmentsDataMapper {

    companion object {
        const val KEY_INSTALLMENTS_COUNT = "installments_count"
        const val KEY_INSTALLMENTS_AMOUNT = "installments_amount"
        const val KEY_FINANCIAL_AMOUNT = "financial_amount"
    }

    override fun map(bundle: Bundle?): InstallmentsData? {
        return bundle?.let {
            // A missing count is read as 0.
            val count = bundle.getInt(KEY_INSTALLMENTS_COUNT, 0)
            // Amounts are stored as text. Missing or unparsable text, such as "12,50" with a
            // comma, yields zero instead of throwing, while "12.50" parses to 12.50.
            val amount = bundle.getString(KEY_INSTALLMENTS_AMOUNT)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val financialAmount = bundle.getString(KEY_FINANCIAL_AMOUNT)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            InstallmentsData(count, amount, financialAmount)
        }
    }
}
