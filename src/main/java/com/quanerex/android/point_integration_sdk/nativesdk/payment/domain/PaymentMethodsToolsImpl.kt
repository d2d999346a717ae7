/*
 * Gets the payment methods for an SDK caller in two ways. getPaymentMethods checks the login,
 * calls a use case and returns the result through the callback. getPaymentMethodsList instead
 * sends a message to the app, and a subscriber that holds the caller's callback handles the reply.
 * Both methods run through runScope on the main dispatcher and report monitoring events under the
 * same path. Exceptions are caught within each call and become an error callback, a warning log
 * and an error event.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.SmartAppMetricsContextFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentMethodsListSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Only the BaseProvider receives secondaryDispatcher, while dispatcher is also kept for runScope.
 * The defaults are IO and Main, and either can be replaced through the constructor.
 */
internal class PaymentMethodsToolsImpl(
    private val userValidation: UserValidation,
    private val getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val messageDataSource: MessageDataSource,
    private val getPaymentMethodsListSubscriber: GetPaymentMethodsListSubscriber,
    private val smartAppMetricsContextFactory: SmartAppMetricsContextFactory,
    secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(dispatcher, secondaryDispatcher), PaymentMethodsTools {

    companion object {
        /**
         * This key carries the exception message in error monitoring events, with an empty string
         * when the message is null.
         */
        const val KEY_MESSAGE_ERROR = "error_message"
        const val PATH_GET_PAYMENT_METHODS = "get_payment_methods"
        /**
         * This code goes into the SDKException built by getPaymentMethodsList, because the caught
         * exception supplies no code of its own.
         */
        const val UNKNOWN_ERROR_CODE_FALLBACK = -1
    }

    init {
        // The subscriber is registered once per instance at construction, before any call to
        // getPaymentMethodsList can send a request whose reply it must handle.
        messageDataSource.addSubscriber(getPaymentMethodsListSubscriber)
    }

    override fun getPaymentMethods(callback: (MPResponse<List<PaymentMethod>>) -> Unit) {
        runScope(dispatcher) {
            Beat.i(this@PaymentMethodsToolsImpl, "Get Payment Method")

            try {
                // When isValidLogin returns false, the block ends with no callback and no
                // monitoring event. If the check throws, the catch below reports the error.
                if (userValidation.isValidLogin()) {
                    val responseData = getPaymentMethodsUseCase()
                    invokeSuccessCallback(responseData, callback)
                    // The success event is sent only after the callback returns. If
                    // invokeSuccessCallback throws, the catch runs, so the caller may get an error
                    // callback and an ERROR event goes out instead of SUCCESS.
                    sendMonitoringRequestEvent(
                        monitoringEventDataSource,
                        EventMonitoryType.SUCCESS,
                        MonitoringRequestEvent(PATH_GET_PAYMENT_METHODS)
                    )
                }
            } catch (exception: Exception) {
                // The caller is notified first, then the warning is logged and the event is sent.
                invokeErrorCallback(exception, callback)
                Beat.w(this@PaymentMethodsToolsImpl, exception.message ?: "")
                sendMonitoringRequestEvent(
                    monitoringEventDataSource,
                    EventMonitoryType.ERROR,
                    MonitoringRequestEvent(
                        PATH_GET_PAYMENT_METHODS,
                        hashMapOf(KEY_MESSAGE_ERROR to (exception.message ?: ""))
                    )
                )
            }
        }
    }

    override fun getPaymentMethodsList(callback: (MPResponse<List<String>>) -> Unit) {
        runScope(dispatcher) {
            Beat.i(this@PaymentMethodsToolsImpl, "Get Payment Methods List")

            try {
                // Save the callback to process it in the Subscriber when the App respond.
                getPaymentMethodsListSubscriber.setCallback(callback)

                // This event is IN_PROGRESS rather than SUCCESS because the result arrives later
                // through the subscriber, not in this call.
                sendMonitoringRequestEvent(
                    monitoringEventDataSource,
                    EventMonitoryType.IN_PROGRESS,
                    MonitoringRequestEvent(PATH_GET_PAYMENT_METHODS)
                )

                // The request has an empty second argument and a bundle whose "metrics_context"
                // entry is a fresh context from the factory.
                messageDataSource.sendMessage(
                    MessageRequestData(
                        MessageRequestType.MESSENGER_PAYMENT_METHODS_REQUEST,
                        "",
                        paramsBundle = bundleOf(
                            "metrics_context" to
                                smartAppMetricsContextFactory.create()
                        )
                    )
                )
            } catch (e: Exception) {
                Beat.w(this@PaymentMethodsToolsImpl, e.message ?: "")
                // For example, if sendMessage throws with a null message, the callback receives
                // ERROR with SDKException(-1, "").
                callback.invoke(
                    MPResponse(
                        ResponseStatus.ERROR,
                        SDKException(UNKNOWN_ERROR_CODE_FALLBACK, e.message ?: "")
                    )
                )
                // The error event repeats the same message under error_message, so monitoring and
                // the callback show the same text.
                sendMonitoringRequestEvent(
                    monitoringEventDataSource,
                    EventMonitoryType.ERROR,
                    MonitoringRequestEvent(
                        PATH_GET_PAYMENT_METHODS,
                        hashMapOf(KEY_MESSAGE_ERROR to (e.message ?: ""))
                    )
                )
            }
        }
    }
}
