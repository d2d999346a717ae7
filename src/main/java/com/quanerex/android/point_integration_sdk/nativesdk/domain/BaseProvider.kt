/*
 * Gives providers shared helpers for reporting results and monitoring events. Success and error
 * results are wrapped in MPResponse and handed to runScope with mainDispatcher, which runs the
 * callback. Monitoring events are sent only when a secondaryDispatcher was given; with the default
 * null, nothing is sent.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.domain

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.sendMonitoringEventByType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher

internal open class BaseProvider(
    private val mainDispatcher: CoroutineDispatcher,
    private val secondaryDispatcher: CoroutineDispatcher? = null
) {

    protected fun <T> invokeSuccessCallback(data: T, callback: (response: MPResponse<T>) -> Unit) {
        runScope(mainDispatcher) {
            callback(MPResponse(status = ResponseStatus.SUCCESS, data = data))
        }
    }

    /**
     * Only status and error are set; no data is passed.
     */
    fun <T> invokeErrorCallback(exception: Exception, callback: (response: MPResponse<T>) -> Unit) {
        runScope(mainDispatcher) {
            callback(
                MPResponse(
                    status = ResponseStatus.ERROR,
                    error = exception
                )
            )
        }
    }

    /**
     * Returns null without sending when secondaryDispatcher is null. Inside the run block, this is
     * the dispatcher, so the data source is reached through the labelled receiver.
     */
    fun MonitoringEventDataSource.sendMonitoringRequestEvent(
        monitoryType: EventMonitoryType,
        monitoringRequestEvent: MonitoringRequestEvent
    ) = secondaryDispatcher?.run {
        runScope(this) {
            // Failures are logged through Beat instead of reaching the caller, with a fixed
            // message when the exception has none.
            try {
                this@sendMonitoringRequestEvent.sendMonitoringEventByType(
                    monitoryType,
                    monitoringRequestEvent
                )
            } catch (e: Exception) {
                Beat.e(
                    this@sendMonitoringRequestEvent,
                    e.message ?: ERROR_SENDING_MONITORING_EVENT
                )
            }
        }
    }

    /**
     * On the JVM the extension above compiles to a method with these same three parameters, so
     * this one is renamed to avoid a signature clash.
     */
    @JvmName("sendMonitoringRequestEventTo")
    fun sendMonitoringRequestEvent(
        monitoringDataSource: MonitoringEventDataSource,
        eventMonitoryType: EventMonitoryType,
        monitoringRequestEvent: MonitoringRequestEvent
    ) = monitoringDataSource.sendMonitoringRequestEvent(eventMonitoryType, monitoringRequestEvent)

    private companion object {
        const val ERROR_SENDING_MONITORING_EVENT = "Error sending monitoring event"
    }
}
