/*
 * Contract for reading voucher details from an optional Bundle, possibly returning null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.VoucherData

interface VoucherDataMapper {
    fun map(bundle: Bundle?): VoucherData?
}
