/*
 * Card details with JSON names set through Gson; the type, reading method and last four digits
 * default to empty text, while the first-six field stays nullable.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model

import com.google.gson.annotations.SerializedName

data class CardData(
    @SerializedName("card_type") val cardType: String = "",
    @SerializedName("card_reading_method") val cardReadingMethod: String = "",
    @SerializedName("card_last_four_numbers") val cardLastFourNumbers: String = "",
    @SerializedName("card_first_six_number") val cardFirstSixNumber: String? = null,
)
