package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName

/**
 * Submerchant data
 *
 * @property country Sub-merchant country
 * @property city Sub-merchant city
 * @property addressStreet Sub-merchant address street
 * @property addressDoorNumber Sub-merchant address street number
 * @property regionCode Sub-merchant state code. Defines a specific region or state within a country
 * @property regionCodeIso ISO state code. Similar to regionCode, it also identifies a specific region or state within a country
 * @property zip Sub-merchant zip code
 * @property mcc Sub-merchant Merchant Category Code identifier
 * @property subMerchantId The sub-merchant unique identifier
 * @property legalName The sub-merchant legal name
 * @property url Sub-merchant url
 * @property documentType type of identification document
 * @property documentNumber document identification number
 * @property fiscalCondition Fiscal condition
 * @property phone Sub-merchant phone
 */
data class SubMerchantData(
    @SerializedName("sub_merchant_id") val subMerchantId: Long,
    @SerializedName("mcc") val mcc: String,
    @SerializedName("country") val country: String,
    @SerializedName("address_door_number") val addressDoorNumber: Int,
    @SerializedName("zip") val zip: String,
    @SerializedName("document_number") val documentNumber: String,
    @SerializedName("city") val city: String,
    @SerializedName("address_street") val addressStreet: String,
    @SerializedName("legal_name") val legalName: String,
    @SerializedName("region_code_iso") val regionCodeIso: String,
    @SerializedName("region_code") val regionCode: String,
    @SerializedName("document_type") val documentType: String,
    @SerializedName("fiscal_condition") val fiscalCondition: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("url") val url: String
)
