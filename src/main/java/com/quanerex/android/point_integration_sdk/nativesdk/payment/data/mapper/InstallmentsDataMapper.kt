/*
 * Declares the conversion from an optional installments Bundle into InstallmentsData, with a
 * nullable result.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.InstallmentsData

interface InstallmentsDataMapper {
    fun map(bundle: Bundle?): InstallmentsData?
}
