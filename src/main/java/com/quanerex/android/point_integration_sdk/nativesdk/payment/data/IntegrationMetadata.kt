/*
 * Bundles integration ids and sub-merchant data for Gson serialization and Base64 encoding.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentInternalMetadata

internal data class IntegrationMetadata(
    @SerializedName("integration") val integration: IntegrationData?,
    @SerializedName("sub_merchant") val subMerchant: SubMerchantData?
) {
    internal constructor(
        paymentInternalMetadata: PaymentInternalMetadata?,
        subMerchant: SubMerchantData?
    ): this(
        integration = IntegrationData(paymentInternalMetadata),
        subMerchant = subMerchant
    )

    /**
     * Gson skips null fields by default, so when both fields are null the JSON is "{}" and null is
     * returned; otherwise the JSON bytes are Base64-encoded.
     */
    internal fun toBase64(): String? =
        Gson().toJson(this)
            .let { if (it == "{}") null else it }
            ?.toByteArray()
            ?.let {
                // NO_WRAP keeps the encoded output on one line.
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
}
