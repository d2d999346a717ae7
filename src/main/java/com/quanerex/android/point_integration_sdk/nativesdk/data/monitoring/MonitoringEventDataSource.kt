package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent

/**
 * Data source interface for sending events to monitoring service.
 */
internal interface MonitoringEventDataSource {

    /**
     * Sends a progress event to the monitoring service.
     *
     * @param monitoringEvent The event to send
     */
    suspend fun sendProgressEvent(monitoringEvent: MonitoringRequestEvent)

    /**
     * Sends an error event to the monitoring service.
     *
     * @param monitoringEvent The error event to send
     */
    suspend fun sendErrorEvent(monitoringEvent: MonitoringRequestEvent)

    /**
     * Sends a success event to the monitoring service.
     *
     * @param monitoringEvent The success event to send
     */
    suspend fun sendSuccessEvent(monitoringEvent: MonitoringRequestEvent)
}
