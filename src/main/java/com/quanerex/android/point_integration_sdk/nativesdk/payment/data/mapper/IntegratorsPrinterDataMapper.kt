package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.IntegratorsPrinterData

/**
 * Returns a value even when the bundle is null.
 */
interface IntegratorsPrinterDataMapper {
    fun map(bundle: Bundle?): IntegratorsPrinterData
}
