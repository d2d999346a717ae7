/*
 * Builds CardData from a nullable Bundle by reading four string values under the companion keys.
 * Three of them fall back to the empty default, while the first-six value stays nullable, so
 * callers must handle both empty and null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CardData

/**
 * Card data mapper implementation
 */
class CardDataMapperImpl : CardDataMapper {

    override fun map(bundle: Bundle?): CardData? {
        return bundle?.let {
            // getString with a default returns that default both when the key is absent and when
            // it maps to null, so these three fields are never null.
            val cardType = bundle.getString(KEY_CARD_TYPE, "")
            val cardReadingMethod = bundle.getString(KEY_CARD_READING_METHOD, "")
            val cardLastFourNumbers = bundle.getString(KEY_CARD_LAST_FOUR_NUMBERS, "")
            // There is no default here, so a missing key leaves this field null rather than empty.
            val cardFirstSixNumber = bundle.getString(KEY_CARD_FIRST_SIX_NUMBER)

            CardData(
                cardType = cardType,
                cardReadingMethod = cardReadingMethod,
                cardLastFourNumbers = cardLastFourNumbers,
                cardFirstSixNumber = cardFirstSixNumber
            )
        }
    }

    companion object {
        const val KEY_CARD_TYPE = "card_type"
        const val KEY_CARD_READING_METHOD = "card_reading_method"
        const val KEY_CARD_LAST_FOUR_NUMBERS = "card_last_four_numbers"
        const val KEY_CARD_FIRST_SIX_NUMBER = "card_first_six_number"
    }
}
