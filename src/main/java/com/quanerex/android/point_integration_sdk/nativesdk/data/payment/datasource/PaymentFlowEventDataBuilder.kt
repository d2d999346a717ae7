package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData

/**
 * Produces the data map for each payment_flow stage: init, success (flow type CONGRATS) and cancel
 * (CANCELLED).
 */
internal interface PaymentFlowEventDataBuilder {

    fun buildInitFlowData(initMonitoringEventData: InitMonitoringEventData): HashMap<String, Any>

    fun buildSuccessResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any>

    fun buildCanceledResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any>
}
