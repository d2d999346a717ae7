/*
 * Sends payment flow monitoring events. The builder turns the init or response payload into a data
 * map, and the payload's own eventMonitoryType selects how the monitoring data source sends it.
 * Every event is wrapped in a MonitoringRequestEvent under the payment_flow path. The companion
 * holds the path and the key names that the builder uses for the maps. The class keeps no state,
 * so the three send methods are independent of call order.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.sendMonitoringEventByType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData

internal class PaymentFlowMonitoringDataSourceImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val paymentFlowMonitoringEventBuilder: PaymentFlowEventDataBuilder
) : PaymentFlowMonitoringDataSource {

    /**
     * The payload supplies both the event type and the data, so a single object decides the
     * channel and the content.
     */
    override suspend fun sendInitEvent(initMonitoringEventData: InitMonitoringEventData) {
        monitoringEventDataSource.sendPaymentMonitoringEvent(
            initMonitoringEventData.eventMonitoryType,
            paymentFlowMonitoringEventBuilder.buildInitFlowData(initMonitoringEventData)
        )
    }

    override suspend fun sendSuccessResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData) {
        monitoringEventDataSource.sendPaymentMonitoringEvent(
            responseMonitoringEventData.eventMonitoryType,
            paymentFlowMonitoringEventBuilder.buildSuccessResponseFlowData(responseMonitoringEventData)
        )
    }

    override suspend fun sendCanceledResponseEvent(responseMonitoringEventData: ResponseMonitoringEventData) {
        monitoringEventDataSource.sendPaymentMonitoringEvent(
            responseMonitoringEventData.eventMonitoryType,
            paymentFlowMonitoringEventBuilder.buildCanceledResponseFlowData(responseMonitoringEventData)
        )
    }

    /**
     * Private extension on the monitoring source that wraps the data in a payment_flow request and
     * passes it to sendMonitoringEventByType with the given type. The empty-map default is never
     * used here, because each caller passes a built map.
     */
    private suspend fun MonitoringEventDataSource.sendPaymentMonitoringEvent(
        eventMonitoryType: EventMonitoryType,
        data: HashMap<String, Any> = hashMapOf()
    ) {
        sendMonitoringEventByType(
            eventMonitoryType,
            MonitoringRequestEvent(
                PATH_PAYMENT_FLOW,
                data
            )
        )
    }

    /**
     * Key names shared with PaymentFlowEventBuilderImpl; renaming one changes the field name in
     * every event that uses it.
     */
    companion object {
        const val PATH_PAYMENT_FLOW = "payment_flow"
        const val KEY_FLOW_TYPE = "flow_type"
        const val KEY_ERROR_MESSAGE = "error_message"
        const val KEY_VALIDATION_MESSAGE = "validation_message"
        const val KEY_PAYMENT_TYPE_MONITORY = "payment_type"
        const val KEY_PAYMENT_REFERENCE = "payment_reference"
        const val KEY_PAYMENT_CREATION_DATE = "creation_date"
        const val KEY_DESCRIPTION = "description"
        const val KEY_AMOUNT_MONITORY = "amount"
        const val KEY_INSTALLMENTS_MONITORY = "installments"
        const val KEY_RESPONSE_DEEPLINK_URL = "response_deeplink"
        const val KEY_HAS_SUB_MERCHANT = "has_sub_merchant"
    }
}
