/*
 * Serves device and integration information to a callback and reports each request to monitoring.
 * getInformation first sends an in-progress event. Then, on the main dispatcher by default, it
 * checks the login, runs the use case and passes the result to the success callback, followed by a
 * success event. Any exception raised inside that block is logged, routed to the error callback
 * and reported as an error event that carries its message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.info.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * secondaryDispatcher is only passed to BaseProvider, while dispatcher is also kept for runScope
 * in getInformation.
 */
internal class SmartInformationToolsImpl(
    private val getSmartInformationUseCase: GetSmartInformationUseCase,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val userValidation: UserValidation,
    secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(dispatcher, secondaryDispatcher), SmartInformationTools {

    /**
     * The in-progress event is sent before any validation, so it is recorded even when the call
     * stops later.
     */
    override fun getInformation(callback: (MPResponse<SmartInformation>) -> Unit) {
        sendMonitoringRequestEvent(
            monitoringDataSource = monitoringEventDataSource,
            eventMonitoryType = EventMonitoryType.IN_PROGRESS,
            monitoringRequestEvent = MonitoringRequestEvent(
                path = PATH_SMART_INFO
            )
        )
        runScope(dispatcher) {
            try {
                // An invalid login ends the block with no callback and no success or error event.
                if (userValidation.isValidLogin().not()) return@runScope
                val response = getSmartInformationUseCase.invoke()
                invokeSuccessCallback(response, callback)
                sendMonitoringRequestEvent(
                    monitoringDataSource = monitoringEventDataSource,
                    eventMonitoryType = EventMonitoryType.SUCCESS,
                    monitoringRequestEvent = MonitoringRequestEvent(
                        path = PATH_SMART_INFO
                    )
                )
            } catch (e: Exception) {
                // A null message becomes an empty string, both for the log line and for the
                // error_message entry.
                Beat.e(this, e.message ?: "")
                invokeErrorCallback(e, callback)
                sendMonitoringRequestEvent(
                    monitoringDataSource = monitoringEventDataSource,
                    eventMonitoryType = EventMonitoryType.ERROR,
                    monitoringRequestEvent = MonitoringRequestEvent(
                        path = PATH_SMART_INFO,
                        data = hashMapOf(ERROR_MESSAGE to (e.message ?: ""))
                    )
                )
            }
        }
    }

    /**
     * PATH_SMART_INFO tags all three monitoring events, and ERROR_MESSAGE is the key for the error
     * text.
     */
    companion object {
        const val PATH_SMART_INFO = "get_device_info"
        const val ERROR_MESSAGE = "error_message"
    }
}
