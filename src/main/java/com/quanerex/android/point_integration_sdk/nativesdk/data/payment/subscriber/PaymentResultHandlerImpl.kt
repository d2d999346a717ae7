/*
 * Turns the result Bundle of a payment flow into one of two callbacks and reports the outcome to
 * an optional monitoring source. handle builds a PaymentResponseData through the factory and
 * derives an error message, if there is one. It then sends the matching monitoring event through
 * runScope and only afterwards calls onSuccess or onError. When no monitoring source is injected,
 * no events are sent, but the callbacks still run.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.factory.PaymentResponseDataFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PaymentResultHandlerImpl(
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource? = null,
    private val paymentResponseDataFactory: PaymentResponseDataFactory,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PaymentResultHandler {
    /**
     * Callbacks are invoked directly on the calling thread. Monitoring work is handed to runScope
     * before each callback is called.
     */
    override fun handle(
        resultBundle: Bundle?,
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit,
    ) {
        // A null Bundle never reaches the factory, so the canceled event carries no response data.
        // Like every failure here, the exception uses code 0.
        if (resultBundle == null) {
            sendCanceledResponseEvent(MESSAGE_ERROR_NULL_PAYMENT_DATA)
            onError(SDKException(0, MESSAGE_ERROR_NULL_PAYMENT_DATA))
            return
        }

        val paymentResponseData = paymentResponseDataFactory.make(resultBundle)

        // A non-empty paymentStatusError takes priority over an empty reference. For example,
        // status error "Declined" with reference "" yields "Declined", and status error "" with
        // reference "" yields MESSAGE_ERROR_EMPTY_PAYMENT_DATA. Only when both checks pass is the
        // result null.
        val errorMessage = when {
            paymentResponseData.paymentStatusError.isNotEmpty() -> paymentResponseData.paymentStatusError
            paymentResponseData.paymentReference.isEmpty() -> MESSAGE_ERROR_EMPTY_PAYMENT_DATA
            else -> null
        }

        if (errorMessage != null) {
            // The parsed data is still attached to the error event, so monitoring sees what the
            // factory produced.
            sendCanceledResponseEvent(errorMessage, paymentResponseData)
            onError(SDKException(0, errorMessage))
        } else {
            sendSuccessResponseEvent(paymentResponseData)
            onSuccess(paymentResponseData)
        }
    }

    private fun sendSuccessResponseEvent(paymentResponseData: PaymentResponseData) {
        // Without a data source, no event is sent and handle only forwards callbacks.
        if (paymentFlowMonitoringDataSource == null) return
        // The dispatcher is a constructor argument that defaults to Dispatchers.IO, so callers can
        // supply another one.
        runScope(dispatcher) {
            try {
                paymentFlowMonitoringDataSource.sendSuccessResponseEvent(
                    ResponseMonitoringEventData(
                        EventMonitoryType.SUCCESS,
                        null,
                        paymentResponseData = paymentResponseData,
                    ),
                )
            } catch (e: Exception) {
                // Exceptions from sending are caught and only logged, so a monitoring failure
                // never escapes this block.
                Beat.e(this@PaymentResultHandlerImpl, MESSAGE_ERROR_SENDING_PAYMENT_RESULT_MONITORING_EVENT)
            }
        }
    }

    private fun sendCanceledResponseEvent(
        errorMessage: String,
        paymentResponseData: PaymentResponseData? = null,
    ) {
        if (paymentFlowMonitoringDataSource == null) return
        runScope(dispatcher) {
            try {
                paymentFlowMonitoringDataSource.sendCanceledResponseEvent(
                    ResponseMonitoringEventData(
                        EventMonitoryType.ERROR,
                        null,
                        paymentResponseData = paymentResponseData,
                        errorMessage = errorMessage,
                    ),
                )
            } catch (e: Exception) {
                Beat.e(this@PaymentResultHandlerImpl, MESSAGE_ERROR_SENDING_PAYMENT_RESULT_MONITORING_EVENT)
            }
        }
    }

    /**
     * The first two messages serve as both the SDKException message and the errorMessage of the
     * canceled event.
     */
    companion object {
        const val MESSAGE_ERROR_NULL_PAYMENT_DATA = "Payment data is null"
        const val MESSAGE_ERROR_EMPTY_PAYMENT_DATA = "Payment data is empty"
        const val MESSAGE_ERROR_SENDING_PAYMENT_RESULT_MONITORING_EVENT =
            "Error sending payment result monitoring event"
    }
}
