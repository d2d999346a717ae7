/*
 * Declares the single conversion DetailedPaymentMapperImpl uses to turn the nested printer-data
 * Bundle into IntegratorsPrinterData.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.IntegratorsPrinterData

/**
 * Returns null for a null bundle.
 */
interface IntegratorsPrinterDataMapper {
    fun map(bundle: Bundle?): IntegratorsPrinterData?
}
