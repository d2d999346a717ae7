/*
 * Builds the key-value maps reported for the payment flow at three points: start, success and
 * error. Each public builder starts from a fresh map from createBaseData, which holds the action,
 * the external reference as description and the release status. It then adds its own keys, so maps
 * never share entries between calls.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

/**
 * Concrete implementation of the [PaymentStatusDataBuilder] interface.
 *
 * This class creates the monitoring data maps for the payment flow, tagged with the RELEASED
 * feature status.
 */
internal class PaymentStatusDataBuilderImpl : PaymentStatusDataBuilder {

    override fun buildInitData(externalReference: String): HashMap<String, Any> {
        return createBaseData(externalReference)
    }

    override fun buildSuccessData(
        paymentResponse: PaymentResponse,
        externalReference: String
    ): HashMap<String, Any> {
        val data = createBaseData(externalReference)
        // The amount is written as the Double's text, so 12.5 becomes "12.5"; installments, method
        // name and reference are copied as they are.
        data[KEY_AMOUNT_MONITORY] = paymentResponse.paymentAmount.toString()
        data[KEY_INSTALLMENTS_MONITORY] = paymentResponse.paymentInstallments
        data[KEY_PAYMENT_METHOD_MONITORY] = paymentResponse.paymentMethod.name
        data[KEY_PAYMENT_ID_MONITORING] = paymentResponse.paymentReference

        // The check compares text, so an empty tip or exactly "0.0" adds no tip key, while "0.00"
        // or "5.0" is still written.
        if (paymentResponse.tipAmount.isNotEmpty() && paymentResponse.tipAmount != ZERO_STRING) {
            data[KEY_PAYMENT_TIP_AMOUNT_MONITORY] = paymentResponse.tipAmount
        }

        return data
    }

    override fun buildErrorData(externalReference: String, errorMessage: String): HashMap<String, Any> {
        val data = createBaseData(externalReference)
        data[KEY_ERROR_MESSAGE] = errorMessage
        return data
    }

    /**
     * Returns a new map on each call, so entries added by one builder never show up in another
     * builder's result.
     */
    private fun createBaseData(externalReference: String): HashMap<String, Any> {
        return hashMapOf(
            KEY_ACTION_PAYMENT to ACTION_PAYMENT_TYPE,
            KEY_DESCRIPTION_MONITORY to externalReference,
            "feature_status" to "RELEASED"
        )
    }

    companion object {
        const val ACTION_PAYMENT_TYPE = "get_payment"
        const val ZERO_STRING = "0.0"

        const val KEY_ACTION_PAYMENT = "action"
        const val KEY_DESCRIPTION_MONITORY = "description"
        const val KEY_AMOUNT_MONITORY = "amount"
        const val KEY_INSTALLMENTS_MONITORY = "installments"
        const val KEY_PAYMENT_METHOD_MONITORY = "payment_method"
        const val KEY_PAYMENT_ID_MONITORING = "payment_id"
        const val KEY_PAYMENT_TIP_AMOUNT_MONITORY = "tip_amount"
        const val KEY_ERROR_MESSAGE = "error_message"
    }
}
