package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

/**
 * Detailed payment mapper interface
 */
interface DetailedPaymentMapper {
    /**
     * Maps a bundle to detailed payment, it can have some keys with string empty values, depending
     * on the detailed payment data received from the application
     *
     * @param bundle The bundle to map
     * @return The detailed payment from the bundle
     */
    fun map(bundle: Bundle): DetailedPayment
}
