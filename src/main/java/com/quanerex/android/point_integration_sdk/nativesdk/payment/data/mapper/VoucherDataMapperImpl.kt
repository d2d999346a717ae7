/*
 * Reads the voucher payment method, available balance and RUT number from a Bundle into
 * VoucherData; a null Bundle gives null, and missing strings become empty text.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.VoucherData
import java.math.BigDecimal

class VoucherDataMapperImpl : VoucherDataMapper {

    override fun map(bundle: Bundle?): VoucherData? = bundle?.let {
        VoucherData(
            voucherPaymentMethod = it.getString(KEY_VOUCHER_PAYMENT_METHOD, ""),
            voucherAvailableBalance = it.getString(KEY_VOUCHER_AVAILABLE_BALANCE)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
            voucherRutNumber = it.getString(KEY_VOUCHER_RUT_NUMBER, "")
        )
    }

    companion object {
        const val KEY_VOUCHER_PAYMENT_METHOD = "voucher_payment_method"
        const val KEY_VOUCHER_AVAILABLE_BALANCE = "voucher_available_balance"
        const val KEY_VOUCHER_RUT_NUMBER = "voucher_rut_number"
    }
}
