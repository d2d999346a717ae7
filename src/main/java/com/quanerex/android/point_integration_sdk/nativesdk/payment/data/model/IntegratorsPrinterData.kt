/*
 * Gathers a payment's printable details into one Gson-mapped object: identifiers, totals, and
 * optional card, installments, voucher, cash, DCC and buyer sections nested as their own models.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Only paymentId, totalAmount and paidAmount are non-null, defaulting to an empty string and zero;
 * every other property is nullable with a null default, so readers must check for any section the
 * JSON leaves out.
 */
data class IntegratorsPrinterData(
    @SerializedName("payment_id")
    val paymentId: String = "",
    @SerializedName("authorization_number")
    val authorizationNumber: String? = null,
    @SerializedName("card_information")
    val cardInformation: CardData? = null,
    @SerializedName("installments_data")
    val installmentsData: InstallmentsData? = null,
    @SerializedName("voucher_information")
    val voucherInformation: VoucherData? = null,
    @SerializedName("cash_information")
    val cashInformation: CashData? = null,
    @SerializedName("total_amount")
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("paid_amount")
    val paidAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("value_amount_tip")
    val valueAmountTip: BigDecimal? = null,
    @SerializedName("iva")
    val iva: BigDecimal? = null,
    @SerializedName("dcc_information")
    val dccInformation: DccData? = null,
    @SerializedName("buyer")
    val buyer: BuyerInformationData? = null,
    @SerializedName("aid")
    val aid: String? = null
)
