/*
 * Carries optional predefined metadata for a payment transaction, with JSON keys equal to the
 * property names.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every field defaults to null. tipAmount is a BigDecimal here, while PaymentResponse reads
 * tip_amount as a String.
 */
data class PaymentTransactionMetadata(
    @SerializedName("flowId")
    val flowId: String? = null,
    @SerializedName("externalReference")
    val externalReference: String? = null,
    @SerializedName("cartData")
    val cartData: String? = null,
    @SerializedName("posSaleId")
    val posSaleId: String? = null,
    @SerializedName("tipAmount")
    val tipAmount: BigDecimal? = null,
    @SerializedName("congratsUrl")
    val congratsUrl: String? = null
)
