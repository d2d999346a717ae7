/*
 * Carries three nullable identifiers; only integratorId defaults to null when omitted.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data

internal data class PaymentInternalMetadata(
    val marketplaceId: String?,
    val platformId: String?,
    val integratorId: String? = null
)
