package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentInternalMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetIntegratorIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlowCallback
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Payment entry point with two launch styles: a lambda-based one whose results arrive through
 * callbacks registered on the repository, and a PaymentFlowCallback one whose results are passed
 * per request. The dispatchers default to Main for caller-facing callbacks and IO for request
 * work.
 */
internal class PaymentFlowImpl(
    private val clientId: String,
    private val paymentDataValidator: PaymentDataValidator,
    private val userValidation: UserValidation,
    private val isOauthEnabledUseCase: IsOauthEnabledUseCase,
    private val getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase,
    private val getIntegratorIdFromMetadataUseCase: GetIntegratorIdFromMetadataUseCase,
    private val paymentFlowRepository: PaymentFlowRepository,
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseProvider(mainDispatcher, secondaryDispatcher), PaymentFlow {

    private var paymentAmount: String? = null
    private var paymentFlowDescription: String? = null

    /**
     * Suspend the execution of the payment flow to validate the user
     *
     * @return [Boolean]
     */
    private suspend fun userValidation(): Boolean =
        paymentDataValidator.userValidation(userValidation)

    /**
     * Launch the `Payment Flow` with the given `PaymentFlowRequestData`
     *
     * @param paymentFlowRequestData [PaymentFlowRequestData]
     * @param callback [(MPResponse<PaymentResponse>) -> Unit]
     */
    override fun launchPaymentFlow(
        paymentFlowRequestData: PaymentFlowRequestData,
        callback: (MPResponse<PaymentResponse>) -> Unit,
    ) {
        runScope(secondaryDispatcher) {
            try {
                // A true result ends the flow here. No validation, request, callback or monitoring
                // event follows from this path.
                if (userValidation()) return@runScope
                paymentDataValidator.validate(paymentFlowRequestData)
                paymentFlowRepository.sendPaymentFlowLauncherRequest(
                    paymentFlowRequestData,
                    getPaymentMetadata(),
                    paymentFlowRequestData.paymentTransactionMetadata,
                )
            } catch (e: Exception) {
                // On failure the caller is notified first, and the ERROR init event is sent
                // afterwards. A failure while sending that event never reaches the caller.
                Beat.e(this@PaymentFlowImpl, e.message.orEmpty())
                invokeErrorCallback(e, callback)
                sendInitEventEvent(
                    EventMonitoryType.ERROR,
                    paymentFlowRequestData,
                    e.message,
                )
            }
        }
        // Runs on the calling thread as part of this call, not inside the coroutine launched
        // above. The repository callbacks are therefore registered by the time launchPaymentFlow
        // returns.
        setRepositoryCallbacks(callback)
    }

    override fun launchPaymentFlow(paymentRequestData: PaymentRequestData, callback: PaymentFlowCallback) {
        runScope(secondaryDispatcher) {
            try {
                // The progress notice is posted to the main dispatcher before permission
                // resolution starts, so the caller sees it ahead of any success or error.
                runScope (mainDispatcher) {
                    callback.onProgress()
                }

                // The permitted data resolved for the sub-merchant is forwarded with the request.
                val permissionHubResult = subMerchantPermissionResolver.resolvePermission(paymentRequestData.subMerchantData)
                // The repository's success and error results are re-posted to the main dispatcher,
                // so PaymentFlowCallback methods run there rather than on the IO thread.
                paymentFlowRepository.sendPaymentFlowLaunchRequest(paymentRequestData = paymentRequestData, paymentInternalMetadata = getPaymentMetadata(), permittedSubMerchantData = permissionHubResult.permittedData, onSuccess = { data ->
                    runScope(mainDispatcher) {
                        callback.onSuccess(data)
                    }
                }, onError = { error ->
                    runScope(mainDispatcher) {
                        callback.onError(error)
                    }
                })
            } catch (e: Exception) {
                Beat.e(this@PaymentFlowImpl, e.message ?: "")
                runScope(mainDispatcher) {
                    // Any exception before or while sending is reported as an SDKException with
                    // code 0. A null message becomes "Unknown error".
                    callback.onError(SDKException(0, e.message ?: "Unknown error"))
                }
            }
        }

    }

    /**
     * Return the clientId when OAuth is enabled, otherwise null
     *
     * @return [String]
     */
    private fun getClientId(): String? {
        val clientId = this.clientId

        // The client id is only included in the metadata when OAuth is enabled; otherwise null is
        // sent.
        return if (isOauthEnabledUseCase.invoke()) clientId else null
    }

    /**
     * Builds the metadata sent with payment requests.
     *
     * @return [PaymentInternalMetadata]
     */
    private fun getPaymentMetadata() = PaymentInternalMetadata(
        marketplaceId = getClientId(),
        platformId = getPlatformIdFromMetadataUseCase.invoke(),
        integratorId = getIntegratorIdFromMetadataUseCase.invoke(),
    )

    /**
     * Sets callbacks to be triggered when the payment flow completes successfully or encounters an error.
     *
     * @param [callback] The `(MPResponse<PaymentResponse>) -> Unit` to be executed based on the payment result.
     */
    private fun setRepositoryCallbacks(callback: (MPResponse<PaymentResponse>) -> Unit) {
        paymentFlowRepository.setSuccessCallback { paymentResponse ->
            invokeSuccessCallback(paymentResponse, callback)
            // The success response event is flagged as not deprecated. It is sent after the
            // caller's callback has run.
            sendResponseEvent(EventMonitoryType.SUCCESS, paymentResponse, false, true)
        }
        // Launch errors only notify the caller. No monitoring event is sent for them.
        paymentFlowRepository.setErrorLaunchCallback { error ->
            invokeErrorCallback(error, callback)
        }
        paymentFlowRepository.setErrorResponseCallback { error ->
            invokeErrorCallback(error, callback)
            // Error responses are reported as a canceled response event, because isSuccessEvent is
            // false, and carry no payment response.
            sendResponseEvent(
                eventMonitoryType = EventMonitoryType.ERROR,
                isFeatureDeprecated = false,
                isSuccessEvent = false,
            )
        }
    }

    /**
     * Sends a logging event to monitor the initialization state of a payment flow.
     *
     * This function sends an event related to the initialization of the payment flow,
     * reporting the type of monitoring event (e.g., ERROR), payment flow request data,
     * and an optional error message.
     *
     * @param [eventMonitoryType] The type of monitoring event to be sent. Can be any type from [EventMonitoryType] (e.g., ERROR, SUCCESS).
     * @param [paymentFlowRequestData] The payment flow request data associated with the event.
     * @param [errorMessage] An optional error message
     */
    private fun sendInitEventEvent(
        eventMonitoryType: EventMonitoryType,
        paymentFlowRequestData: PaymentFlowRequestData,
        errorMessage: String? = null,
    ) {
        val monitoringEventData = InitMonitoringEventData(
            eventMonitoryType = eventMonitoryType,
            paymentFlowRequestData = paymentFlowRequestData,
            errorMessage = errorMessage,
        )
        // Monitoring runs in its own coroutine on the secondary dispatcher. Failures are only
        // logged, so monitoring never affects the payment result or the caller.
        runScope(secondaryDispatcher) {
            try {
                paymentFlowMonitoringDataSource.sendInitEvent(monitoringEventData)
            } catch (e: Exception) {
                Beat.e(this@PaymentFlowImpl, e.message.orEmpty())
            }
        }
    }

    /**
     * Sends a logging event to monitor the response state of a payment flow.
     *
     * This function sends an event related to the response of the payment flow,
     * reporting the type of monitoring event (e.g., SUCCESS), payment response data,
     * and an indication whether the feature is deprecated.
     *
     * Depending on whether [isSuccessEvent] is true, the function will send either a
     * success response event or a canceled response event.
     *
     * @param [eventMonitoryType] The type of monitoring event to be sent. Can be any type from [EventMonitoryType] (e.g., ERROR, SUCCESS).
     * @param [paymentResponse] The payment response data associated with the event. Default is null.
     * @param [isFeatureDeprecated] Indicates whether the feature is deprecated. Default is true.
     * @param [isSuccessEvent] Indicates whether the event is a success event. Default is true.
     */
    private fun sendResponseEvent(
        eventMonitoryType: EventMonitoryType,
        paymentResponse: PaymentResponse? = null,
        isFeatureDeprecated: Boolean = true,
        isSuccessEvent: Boolean = true,
    ) {
        // The amount and description come from instance state. Values left null are sent as null.
        val responseMonitoringEventData = ResponseMonitoringEventData(
            eventMonitoryType = eventMonitoryType,
            description = paymentFlowDescription,
            paymentResponse = paymentResponse,
            amount = paymentAmount,
            isFeatureDeprecated = isFeatureDeprecated,
        )
        runScope(secondaryDispatcher) {
            try {
                // Selects the success event or the canceled event. eventMonitoryType does not
                // drive this choice.
                if (isSuccessEvent) {
                    paymentFlowMonitoringDataSource.sendSuccessResponseEvent(responseMonitoringEventData)
                } else {
                    paymentFlowMonitoringDataSource.sendCanceledResponseEvent(
                        responseMonitoringEventData,
                    )
                }
            } catch (e: Exception) {
                Beat.e(this@PaymentFlowImpl, e.message.orEmpty())
            }
        }
    }

    companion object {
        const val PRINT_ON_TERMINAL = "print_on_terminal"
    }
}
