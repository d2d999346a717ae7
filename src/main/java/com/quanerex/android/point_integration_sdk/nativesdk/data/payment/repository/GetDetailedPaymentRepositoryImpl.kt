/*
 * Sends the detailed-payment request as a message through the shared data source. A subscriber,
 * registered once at construction, hands the replies to the caller's callbacks. Each setter stores
 * its callback locally and forwards it to that subscriber. The send method checks the reference
 * first, then packs it into a bundle for the message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetDetailedPaymentSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentStatusException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

internal class GetDetailedPaymentRepositoryImpl(
    private val messageDataSource: MessageDataSource,
    private val getDetailedPaymentSubscriber: GetDetailedPaymentSubscriber
) : GetDetailedPaymentRepository {

    /**
     * This copy is kept only for tests. This class never reads it, and replies reach the caller
     * through the subscriber.
     */
    @VisibleForTesting
    internal var callback: ((DetailedPayment) -> Unit)? = null

    @VisibleForTesting
    internal var callbackError: ((PaymentStatusException) -> Unit)? = null

    /**
     * Because the subscriber is registered here, it is already listening before this instance can
     * send any request.
     */
    init {
        messageDataSource.addSubscriber(getDetailedPaymentSubscriber)
    }

    override fun setCallback(callback: (DetailedPayment) -> Unit) {
        this.callback = callback
        this.getDetailedPaymentSubscriber.setCallback(callback)
    }

    override fun setCallbackError(callback: (PaymentStatusException) -> Unit) {
        this.callbackError = callback
        this.getDetailedPaymentSubscriber.setCallbackError(callback)
    }

    override suspend fun sendGetDetailedPaymentRequest(externalReference: String) {
        // Input of only whitespace, such as "  ", is rejected as well. The exception goes straight
        // to the caller of this suspend function and is not passed to callbackError.
        if (externalReference.isBlank()) {
            throw PaymentStatusException(MESSAGE_ERROR_EMPTY_EXTERNAL_REFERENCE)
        }

        // For "ABC-1" the bundle holds external_reference → "ABC-1", and the message is sent under
        // the detailed-payment manager key.
        this.messageDataSource.sendMessage(
            messageRequestData = MessageRequestData(
                requestType = MessageRequestType.MESSENGER_GET_PAYMENT_STATUS_REQUEST,
                manager = MANAGER_INTEGRATOR_DETAILED_PAYMENT,
                paramsBundle = bundleOf(
                    PARAM_EXTERNAL_REFERENCE to externalReference
                )
            )
        )
    }

    @VisibleForTesting
    companion object {
        const val PARAM_EXTERNAL_REFERENCE = "external_reference"
        const val MESSAGE_ERROR_EMPTY_EXTERNAL_REFERENCE = "External reference cannot be empty or blank"
        const val MANAGER_INTEGRATOR_DETAILED_PAYMENT = "manager_integrator_detailed_payment"
    }
}
