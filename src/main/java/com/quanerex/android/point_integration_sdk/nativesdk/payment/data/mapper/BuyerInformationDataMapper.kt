package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.BuyerInformationData

/**
 * Buyer information data mapper interface
 */
interface BuyerInformationDataMapper {
    /**
     * Maps a bundle to buyer information data
     *
     * @param bundle The bundle to map
     * @return The buyer information data from the bundle
     */
    fun map(bundle: Bundle?): BuyerInformationData?
}
