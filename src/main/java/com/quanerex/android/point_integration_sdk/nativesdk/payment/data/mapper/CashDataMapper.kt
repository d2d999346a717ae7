package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.CashData

/**
 * Cash data mapper interface
 */
interface CashDataMapper {
    /**
     * Maps a bundle to cash data, it can have some keys with string empty values, depending
     * on the cash data received from the application
     *
     * @param bundle The bundle to map
     * @return The cash data from the bundle
     */
    fun map(bundle: Bundle?): CashData?
}
