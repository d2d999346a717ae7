package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.keys.KEY_PAYER_CONDITION

/**
 * A tax to apply to the payment, given by the payer condition.
 *
 * @property payerCondition The payer condition the tax applies to
 */
data class Tax(val payerCondition: PayerCondition) {

    internal fun toBundle(): Bundle = bundleOf(KEY_PAYER_CONDITION to payerCondition.id)
}
