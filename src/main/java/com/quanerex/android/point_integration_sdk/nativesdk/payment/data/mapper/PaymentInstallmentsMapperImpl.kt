/*
 * Builds PaymentInstallments from a Bundle holding an int count and two double amounts, with
 * missing keys read as zero; a null Bundle gives null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.PaymentInstallments
import java.math.BigDecimal

internal class PaymentInstallmentsMapperImpl : PaymentInstallmentsMapper {

    override fun map(bundle: Bundle?): PaymentInstallments? = bundle?.let {
        PaymentInstallments(
            count = it.getInt(KEY_COUNT, 0),
            installmentsAmount = BigDecimal(it.getDouble(KEY_INSTALLMENTS_AMOUNT, 0.0).toString()),
            financialAmount = BigDecimal(it.getDouble(KEY_FINANCIAL_AMOUNT, 0.0).toString())
        )
    }

    companion object {
        const val KEY_COUNT = "count"
        const val KEY_INSTALLMENTS_AMOUNT = "installments_amount"
        const val KEY_FINANCIAL_AMOUNT = "financial_amount"
    }
}
