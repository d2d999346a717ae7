/*
 * Carries integration identifiers that Gson serializes under snake_case JSON keys; every field is
 * nullable and defaults to null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentInternalMetadata

internal data class IntegrationData(
    @SerializedName("marketplace_id") val marketplaceId: String? = null,
    @SerializedName ("platform_id") val platformId: String? = null,
    @SerializedName ("integrator_id") val integratorId: String? = null,
    @SerializedName ("sponsor_id") val sponsorId: String? = null,
    @SerializedName ("application_id") val applicationId: String? = null,
    @SerializedName ("corporation_id") val corporationId: String? = null,
    @SerializedName ("card_id") val cardId: String? = null
){
    /**
     * Copies only the marketplace, platform and integrator ids from the metadata, so the other
     * four fields stay null, and a null metadata gives an all-null instance.
     */
    internal constructor(paymentInternalMetadata: PaymentInternalMetadata?): this(
        marketplaceId = paymentInternalMetadata?.marketplaceId,
        platformId = paymentInternalMetadata?.platformId,
        integratorId = paymentInternalMetadata?.integratorId
    )
}
