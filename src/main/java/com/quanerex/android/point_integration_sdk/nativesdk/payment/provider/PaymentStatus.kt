package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

/**
 * Interface to get the payment status
 */
interface PaymentStatus {

    /**
     * Checks the status of a payment on Point Payment App
     *
     * @param paymentReference The `paymentReference` parameter must be received from the [PaymentFlow.launchPaymentFlow] result
     * @param callback function with [MPResponse] generic with [PaymentResponse]
     */
    fun getPaymentStatus(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    )

    /**
     * Gets detailed information about a payment identified by the provided [externalReference].
     *
     * @param externalReference The external reference of the payment.
     * @param callback [MPResponse] generic with [DetailedPayment]
     *      with the detailed payment data information.
     */
    fun getDetailedPaymentData(
        externalReference: String,
        callback: (MPResponse<DetailedPayment>) -> Unit,
    )

}
