/*
 * Serializes payment transaction metadata with Gson and adds the caller's smartAppId as an extra
 * property of the JSON object.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder.impl

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder.PaymentTransactionMetadataJsonBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata

internal class PaymentTransactionMetadataJsonBuilderImpl(
    private val gson: Gson = Gson()
) : PaymentTransactionMetadataJsonBuilder {

    /**
     * Null metadata yields null. Otherwise the Gson output is parsed again as a JsonObject, and
     * addProperty sets smartAppId, replacing any existing field of that name. If parsing or the
     * object cast throws, the plain serialized string is returned without smartAppId.
     */
    override fun build(metadata: PaymentTransactionMetadata?, smartAppId: String): String? {
        return metadata?.let {
            val metadataJsonString = gson.toJson(metadata)
            runCatching {
                val metadataJsonObject = JsonParser.parseString(metadataJsonString).asJsonObject
                metadataJsonObject.addProperty(PaymentTransactionMetadataJsonBuilder.SMART_APP_ID, smartAppId)
                metadataJsonObject.toString()
            }.getOrDefault(metadataJsonString)
        }
    }
}
