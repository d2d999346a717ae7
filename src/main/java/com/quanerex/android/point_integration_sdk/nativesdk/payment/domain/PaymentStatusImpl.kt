/*
 * Answers two payment queries: status by payment reference, and detailed data by external
 * reference. Both public methods go through executePaymentRequest. It registers the caller's
 * callback with the matching repository first. Then, inside one try block on secondaryDispatcher,
 * it runs an optional monitoring hook, the user validation check and the request. Results from the
 * repositories come back through the registered handlers and reach the caller via
 * invokeSuccessCallback or invokeErrorCallback. Only the status path reports init, success and
 * error events to the monitoring datasource.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.GetPaymentStatusMonitoringDatasource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetDetailedPaymentRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PaymentStatusImpl(
    private val getPaymentStatusRepository: GetPaymentStatusRepository,
    private val getDetailedPaymentRepository: GetDetailedPaymentRepository,
    private val paymentDataValidator: PaymentDataValidator,
    private val userValidation: UserValidation,
    private val getPaymentStatusMonitoringDatasource: GetPaymentStatusMonitoringDatasource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(mainDispatcher, secondaryDispatcher), PaymentStatus {

    override fun getPaymentStatus(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) = sendGetPaymentStatusRequest(paymentReference, callback)

    override fun getDetailedPaymentData(
        externalReference: String,
        callback: (MPResponse<DetailedPayment>) -> Unit
    ) = sendGetDetailedPaymentRequest(externalReference, callback)

    private fun sendGetDetailedPaymentRequest(
        externalReference: String,
        callback: (MPResponse<DetailedPayment>) -> Unit
    ) = executePaymentRequest(
        callback = callback,
        setCallbacks = ::setDetailedPaymentCallback,
        sendRequest = {
            getDetailedPaymentRepository.sendGetDetailedPaymentRequest(externalReference)
        })

    /**
     * A repository success goes straight to the caller, and a repository error goes to
     * invokeErrorCallback; nothing is reported to monitoring on this path.
     */
    private fun setDetailedPaymentCallback(callback: (MPResponse<DetailedPayment>) -> Unit) {
        getDetailedPaymentRepository.setCallback { detailedPayment ->
            invokeSuccessCallback(detailedPayment, callback)
        }
        getDetailedPaymentRepository.setCallbackError { paymentStatusException ->
            invokeErrorCallback(paymentStatusException, callback)
        }
    }

    /**
     * The setCallbacks lambda captures paymentReference so the status handlers can tag their
     * monitoring events with it.
     */
    private fun sendGetPaymentStatusRequest(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) = executePaymentRequest(
        callback = callback,
        setCallbacks = { setCallback(paymentReference, it)},
        sendRequest = { getPaymentStatusRepository.sendGetPaymentStatusRequest(paymentReference) },
        monitorInit = { monitorInitEvent(paymentReference) }
    )

    /**
     * True means the validator rejected the user, and executePaymentRequest then stops before
     * sending anything.
     */
    private suspend fun isUserInvalid() = paymentDataValidator.userValidation(userValidation)

    /**
     * Generic over the response type T so both queries share one flow; monitorInit defaults to an
     * empty block for the detailed-payment path.
     */
    private fun <T : Any> executePaymentRequest(
        callback: (MPResponse<T>) -> Unit,
        setCallbacks: ((MPResponse<T>) -> Unit) -> Unit,
        sendRequest: suspend () -> Unit,
        monitorInit: suspend () -> Unit = {},
    ) {
        // Handlers are registered before the request is sent, so a result produced by sendRequest
        // already has a handler to reach the caller.
        setCallbacks(callback)

        secondaryDispatcher.runScope {
            try {
                // Runs before validation, so the status path sends its init event even when the
                // user check then fails.
                monitorInit()
                // When the user is invalid, no request is sent and this method invokes neither the
                // success nor the error callback itself.
                if (isUserInvalid()) return@runScope
                sendRequest()
            } catch (exception: Exception) {
                // Any Exception from the hook, the validation or the send is turned into an error
                // response for the caller instead of leaving the block.
                invokeErrorCallback(exception, callback)
            }
        }
    }

    private fun setCallback(
        paymentReference: String,
        callback: (MPResponse<PaymentResponse>) -> Unit
    ) {
        getPaymentStatusRepository.setCallback { paymentResponse ->
            monitorSuccessEvent(paymentResponse, paymentReference)
            // The success event is handed to monitoring first, and then the caller receives the
            // response.
            invokeSuccessCallback(paymentResponse, callback)
        }
        getPaymentStatusRepository.setCallbackError { paymentStatusException ->
            monitorErrorEvent(paymentReference, paymentStatusException.message.orEmpty())
            invokeErrorCallback(paymentStatusException, callback)
        }
    }

    private suspend fun monitorInitEvent(paymentReference: String) {
        getPaymentStatusMonitoringDatasource.sendInitPaymentStatusEvent(paymentReference)
    }

    private fun monitorSuccessEvent(paymentResponse: PaymentResponse, paymentReference: String) {
        // The datasource call is wrapped in its own runScope block on secondaryDispatcher, the
        // same way monitorErrorEvent does it.
        secondaryDispatcher.runScope {
            getPaymentStatusMonitoringDatasource.sendSuccessPaymentStatusEvent(
                paymentResponse,
                paymentReference
            )
        }
    }

    private fun monitorErrorEvent(paymentReference: String, errorMessage: String) {
        secondaryDispatcher.runScope {
            getPaymentStatusMonitoringDatasource.sendErrorPaymentStatusEvent(
                paymentReference,
                errorMessage
            )
        }
    }
}
