package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DccData

/**
 * Dcc data mapper interface
 */
interface DccDataMapper {
    /**
     * Maps a bundle to dcc data, it can have some keys with string empty values, depending
     * on the dcc data received from the application
     *
     * @param bundle The bundle to map
     * @return The dcc data from the bundle
     */
    fun map(bundle: Bundle?): DccData?
}
