/*
 * Turns a Bundle of payment results into an IntegratorsPrinterData. Flat fields are read directly,
 * and each nested Bundle goes to the injected sub-mapper for that section. Amounts arrive as
 * strings and are parsed to BigDecimal here, while the card, installments, voucher, cash, DCC and
 * buyer sections are built by their own mappers. A null Bundle gives null, and the mapper keeps no
 * state between calls.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.BuyerInformationData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CardData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CashData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DccData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.InstallmentsData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.IntegratorsPrinterData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.VoucherData
import java.math.BigDecimal

class IntegratorsPrinterDataMapperImpl(
    private val cardDataMapper: CardDataMapper,
    private val installmentsDataMapper: InstallmentsDataMapper,
    private val voucherDataMapper: VoucherDataMapper,
    private val cashDataMapper: CashDataMapper,
    private val dccDataMapper: DccDataMapper,
    private val buyerInformationDataMapper: BuyerInformationDataMapper
) : IntegratorsPrinterDataMapper {

    /**
     * A present Bundle yields an object even when every key is missing: strings fall back to their
     * defaults or null, and getBundle hands null to the sub-mapper of each absent section.
     */
    override fun map(bundle: Bundle?): IntegratorsPrinterData? = bundle?.let {
        IntegratorsPrinterData(
            paymentId = it.getString(KEY_PAYMENT_ID, ""),
            authorizationNumber = it.getString(KEY_AUTHORIZATION_NUMBER),
            cardInformation = cardDataMapper.map(it.getBundle(KEY_CARD_INFORMATION)),
            installmentsData = installmentsDataMapper.map(it.getBundle(KEY_INSTALLMENTS_DATA)),
            voucherInformation = voucherDataMapper.map(it.getBundle(KEY_VOUCHER_INFORMATION)),
            cashInformation = cashDataMapper.map(it.getBundle(KEY_CASH_INFORMATION)),
            totalAmount = it.getString(KEY_TOTAL_AMOUNT)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
            paidAmount = it.getString(KEY_PAID_AMOUNT)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
            valueAmountTip = it.getString(KEY_VALUE_AMOUNT_TIP)?.toBigDecimalOrNull(),
            iva = it.getString(KEY_IVA)?.toBigDecimalOrNull(),
            dccInformation = dccDataMapper.map(it.getBundle(KEY_DCC_INFORMATION)),
            buyer = buyerInformationDataMapper.map(it.getBundle(KEY_BUYER)),
            aid = it.getString(KEY_AID)
        )
    }

    /**
     * These are the Bundle keys that map reads; the producing side must use these exact strings or
     * the field silently takes its default.
     */
    companion object {
        const val KEY_PAYMENT_ID = "payment_id"
        const val KEY_AUTHORIZATION_NUMBER = "authorization_number"
        const val KEY_CARD_INFORMATION = "card_information"
        const val KEY_INSTALLMENTS_DATA = "installments_data"
        const val KEY_VOUCHER_INFORMATION = "voucher_information"
        const val KEY_CASH_INFORMATION = "cash_information"
        const val KEY_TOTAL_AMOUNT = "total_amount"
        const val KEY_PAID_AMOUNT = "paid_amount"
        const val KEY_VALUE_AMOUNT_TIP = "value_amount_tip"
        const val KEY_IVA = "iva"
        const val KEY_DCC_INFORMATION = "dcc_information"
        const val KEY_BUYER = "buyer"
        const val KEY_AID = "aid"
    }
}
