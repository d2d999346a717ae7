/*
 * Contract for turning an optional Bundle into PaymentInstallments, possibly returning null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.PaymentInstallments

internal interface PaymentInstallmentsMapper {
    fun map(bundle: Bundle?): PaymentInstallments?
}
