package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CardData

/**
 * Card data mapper interface
 */
interface CardDataMapper {
    /**
     * Maps a bundle to card data, it can have some keys with string empty values, depending
     * on the card data received from the application
     *
     * @param bundle The bundle to map
     * @return The card data from the bundle
     */
    fun map(bundle: Bundle?): CardData?
}
