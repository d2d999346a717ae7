/*
 * Sends the status request as a message through the shared data source. A subscriber, registered
 * at construction, turns the replies into calls on the caller's callbacks. Each setter keeps a
 * local copy of its callback and forwards it to that subscriber. The send method checks the
 * reference, then wraps it in a bundle keyed by the payment reference parameter.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentStatusSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException

internal class GetPaymentStatusRepositoryImpl(
    private val messageDataSource: MessageDataSource,
    private val getPaymentStatusSubscriber: GetPaymentStatusSubscriber
) : GetPaymentStatusRepository {

    /**
     * This copy is visible to tests only. Replies reach the caller through the subscriber, not
     * through this field.
     */
    @VisibleForTesting
    internal var callback: ((PaymentResponse) -> Unit)? = null

    @VisibleForTesting
    internal var callbackError: ((PaymentStatusException) -> Unit)? = null

    /**
     * Registering here means that every request sent from this instance already has its reply
     * handler attached.
     */
    init {
        messageDataSource.addSubscriber(getPaymentStatusSubscriber)
    }

    override fun setCallback(callback: (PaymentResponse) -> Unit) {
        this.callback = callback
        this.getPaymentStatusSubscriber.setCallback(callback)
    }

    override fun setCallbackError(callback: (PaymentStatusException) -> Unit) {
        this.callbackError = callback
        this.getPaymentStatusSubscriber.setCallbackError(callback)
    }

    override suspend fun sendGetPaymentStatusRequest(paymentReference: String) {
        // Only the empty string "" is rejected here, so "  " passes and is sent. The exception
        // goes straight to the caller and is not passed to callbackError.
        if (paymentReference.isEmpty()) {
            throw PaymentStatusException(MESSAGE_ERROR_EMPTY_PAYMENT_REFERENCE)
        }

        // For "P-42" the bundle is payment_reference → "P-42", and the message is sent with the
        // payment-status manager key.
        this.messageDataSource.sendMessage(
            messageRequestData = MessageRequestData(
                requestType = MessageRequestType.MESSENGER_GET_PAYMENT_STATUS_REQUEST,
                manager = MANAGER_INTEGRATOR_PAYMENT_STATUS,
                paramsBundle = bundleOf(
                    PARAM_PAYMENT_REFERENCE to paymentReference
                )
            )
        )
    }

    @VisibleForTesting
    companion object {
        const val PARAM_PAYMENT_REFERENCE = "payment_reference"
        const val MESSAGE_ERROR_EMPTY_PAYMENT_REFERENCE = "Payment reference cannot be empty"
        const val MANAGER_INTEGRATOR_PAYMENT_STATUS = "manager_integrator_payment_status"
    }
}
