/*
 * Describes one payment as Gson reads it from JSON, mapping each snake_case key to a property and
 * nesting the installment and printer data as their own models.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so keys absent from
 * the JSON keep these defaults: empty strings, 0L, BigDecimal.ZERO and false for paymentDcc. Gson
 * sets fields by reflection, so an explicit JSON null still lands in non-null properties.
 */
data class DetailedPayment(
    @SerializedName("payment_method")
    val paymentMethod: String = "",

    @SerializedName("payment_status")
    val paymentStatus: String = "",

    @SerializedName("payment_id")
    val paymentId: String = "",

    @SerializedName("payment_creation_date")
    val paymentCreationDate: Long = 0L,

    @SerializedName("payment_amount")
    val paymentAmount: BigDecimal = BigDecimal.ZERO,

    @SerializedName("payment_sn_device")
    val paymentSnDevice: String = "",

    @SerializedName("payment_brand_name")
    val paymentBrandName: String? = null,

    @SerializedName("payment_installments")
    val paymentInstallments: PaymentInstallments? = null,

    @SerializedName("payment_last_four_digits")
    val paymentLastFourDigits: String? = null,

    @SerializedName("status_error")
    val statusError: String? = null,

    @SerializedName("tip_amount")
    val tipAmount: BigDecimal? = null,

    @SerializedName("external_reference")
    val externalReference: String = "",

    @SerializedName("payment_voucher_id")
    val paymentVoucherId: String? = null,

    @SerializedName("payment_dcc")
    val paymentDcc: Boolean? = false,

    @SerializedName("payment_finance_type")
    val paymentFinanceType: String? = null,

    @SerializedName("printer_data")
    val printerData: IntegratorsPrinterData? = null,
)
