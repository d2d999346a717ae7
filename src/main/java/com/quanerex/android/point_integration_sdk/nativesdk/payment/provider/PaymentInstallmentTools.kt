package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount

/**
 * Interface to get installment amounts
 */
fun interface PaymentInstallmentTools {

    /**
     * Gets the installment amounts for the given amount
     *
     * @param callback function with [MPResponse] generic with a list of [InstallmentAmount]
     * @param amount amount to split into installments
     */
    fun getInstallmentsAmount(
        callback: (MPResponse<List<InstallmentAmount>>) -> Unit,
        amount: String
    )
}
