/*
 * Contract for sending payment flow monitoring events when a flow starts, succeeds or is
 * cancelled; each call suspends, so it must run inside a coroutine.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData

internal interface PaymentFlowMonitoringDataSource {
    suspend fun sendInitEvent(initMonitoringEventData: InitMonitoringEventData)

    suspend fun sendSuccessResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData)

    suspend fun sendCanceledResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData)
}
