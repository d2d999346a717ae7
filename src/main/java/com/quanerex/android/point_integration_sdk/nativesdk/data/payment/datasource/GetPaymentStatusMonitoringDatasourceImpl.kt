/*
 * Turns each stage of a payment status lookup into a monitoring event: the builder produces the
 * data map, the map is wrapped in a MonitoringRequestEvent under the payment_status path, and the
 * matching progress, success or error sender of the monitoring data source delivers it. The class
 * holds no state of its own, so the three methods can be called in any order, and each makes one
 * send call.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

internal class GetPaymentStatusMonitoringDatasourceImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val paymentStatusDataBuilder: PaymentStatusDataBuilder
) : GetPaymentStatusMonitoringDatasource {

    override suspend fun sendInitPaymentStatusEvent(externalReference: String) {
        monitoringEventDataSource.sendProgressEvent(
            MonitoringRequestEvent(
                PATH_GET_PAYMENT_STATUS,
                paymentStatusDataBuilder.buildInitData(externalReference)
            )
        )
    }

    /**
     * Unlike the error method, the response comes first and the reference second here, and the
     * builder is called in that same order.
     */
    override suspend fun sendSuccessPaymentStatusEvent(
        paymentResponse: PaymentResponse,
        externalReference: String
    ) {
        monitoringEventDataSource.sendSuccessEvent(
            MonitoringRequestEvent(
                PATH_GET_PAYMENT_STATUS,
                paymentStatusDataBuilder.buildSuccessData(paymentResponse, externalReference)
            )
        )
    }

    override suspend fun sendErrorPaymentStatusEvent(
        externalReference: String,
        errorMessage: String
    ) {
        monitoringEventDataSource.sendErrorEvent(
            MonitoringRequestEvent(
                PATH_GET_PAYMENT_STATUS,
                paymentStatusDataBuilder.buildErrorData(externalReference, errorMessage)
            )
        )
    }

    companion object {
        /**
         * Every event from this class carries this path, which keeps status lookup events apart
         * from the payment_flow events of PaymentFlowMonitoringDataSourceImpl.
         */
        const val PATH_GET_PAYMENT_STATUS = "payment_status"
    }
}
