/*
 * Routes a monitoring event to the data source's success, error or in-progress sender, chosen by
 * its EventMonitoryType.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent

internal suspend fun MonitoringEventDataSource.sendMonitoringEventByType(
        monitoryType: EventMonitoryType,
        monitoringRequestEvent: MonitoringRequestEvent) {
    // The when covers every constant, so adding an EventMonitoryType constant needs a new branch
    // here. Each send is a suspend call that runs in the caller's coroutine.
    when (monitoryType) {
        EventMonitoryType.SUCCESS -> this.sendSuccessEvent(monitoringRequestEvent)
        EventMonitoryType.ERROR -> this.sendErrorEvent(monitoringRequestEvent)
        EventMonitoryType.IN_PROGRESS -> this.sendProgressEvent(monitoringRequestEvent)
    }
}
