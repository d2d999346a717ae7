/*
 * Buyer name and signature mode, both optional and defaulting to null, mapped to snake_case JSON
 * names through Gson annotations.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName

data class BuyerInformationData(
    @SerializedName("buyer_name") val buyerName: String? = null,
    @SerializedName("buyer_signature_mode") val buyerSignatureMode: String? = null,
)
