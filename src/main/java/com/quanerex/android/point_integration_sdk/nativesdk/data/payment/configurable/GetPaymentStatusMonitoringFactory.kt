/*
 * Builds the payment-status monitoring datasource from a monitoring event source supplied by the
 * caller and a new PaymentStatusDataBuilderImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.GetPaymentStatusMonitoringDatasource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.GetPaymentStatusMonitoringDatasourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentStatusDataBuilderImpl

internal object GetPaymentStatusMonitoringFactory {

    /**
     * A new data builder is created on every call, so the datasources share only the
     * monitoringEventDataSource passed in.
     */
    fun make(monitoringEventDataSource: MonitoringEventDataSource): GetPaymentStatusMonitoringDatasource {
        return GetPaymentStatusMonitoringDatasourceImpl(
            monitoringEventDataSource = monitoringEventDataSource,
            paymentStatusDataBuilder = PaymentStatusDataBuilderImpl()
        )
    }
}
