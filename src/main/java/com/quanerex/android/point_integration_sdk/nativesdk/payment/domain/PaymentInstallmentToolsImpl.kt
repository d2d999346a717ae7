/*
 * Fetches installment amounts for an amount string and reports the outcome both to the caller's
 * callback and to a monitoring data source. getInstallmentsAmount runs its body through runScope
 * on the main dispatcher. It checks the login, calls the use case, passes the result to the
 * success callback and then sends a SUCCESS event. Any exception instead goes to the error
 * callback, a warning log and an ERROR event. Both events are tagged with the same request path.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetInstallmentAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PaymentInstallmentToolsImpl(
    private val userValidation: UserValidation,
    private val getInstallmentAmountUseCase: GetInstallmentAmountUseCase,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(dispatcher, secondaryDispatcher), PaymentInstallmentTools {

    override fun getInstallmentsAmount(
        callback: (MPResponse<List<InstallmentAmount>>) -> Unit,
        amount: String
    ) = dispatcher.runScope {

        Beat.i(this, "get installments Amount")
        try {
            // With an invalid login the scope ends here, so neither callback runs and no
            // monitoring event is sent.
            if (!userValidation.isValidLogin()) return@runScope
            val result = getInstallmentAmountUseCase(amount)
            invokeSuccessCallback(result, callback)
            // This runs after the callback, so an exception thrown by the success callback is also
            // caught below and reported as an error.
            buildMonitoringRequestEvent(monitoringEventDataSource, EventMonitoryType.SUCCESS)
        } catch (e: Exception) {
            invokeErrorCallback(e, callback)
            Beat.w(this, e.message.orEmpty())
            // A null exception message becomes an empty string, so the map always holds a non-null
            // value under KEY_MESSAGE_ERROR.
            buildMonitoringRequestEvent(
                monitoringEventDataSource,
                EventMonitoryType.ERROR,
                hashMapOf(KEY_MESSAGE_ERROR to e.message.orEmpty())
            )
        }
    }

    /**
     * Every event from this class uses PATH_GET_INSTALLMENTS_AMOUNT; success events send the
     * default empty data map.
     */
    private fun buildMonitoringRequestEvent(
        monitoringEventDataSource: MonitoringEventDataSource,
        eventType: EventMonitoryType,
        data: HashMap<String, Any> = HashMap(),
    ) = monitoringEventDataSource.sendMonitoringRequestEvent(
        eventType,
        MonitoringRequestEvent(PATH_GET_INSTALLMENTS_AMOUNT, data)
    )

    companion object {
        const val PATH_GET_INSTALLMENTS_AMOUNT = "get_installments_amount"
        const val KEY_MESSAGE_ERROR = "error_message"
    }
}
