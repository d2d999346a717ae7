package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata

internal interface PaymentTransactionMetadataJsonBuilder {

    companion object {
        /**
         * JSON key under which build adds the caller's smartAppId to the serialized metadata.
         */
        const val SMART_APP_ID = "smartAppId"
    }

    /**
     * Convert [PaymentTransactionMetadata] to a json string.
     *
     * @param metadata payment transaction metadata.
     * @param smartAppId caller app smartAppId.
     */
    fun build(metadata: PaymentTransactionMetadata?, smartAppId: String): String?
}
