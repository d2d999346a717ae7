/*
 * Assembles payment status lookup. From one message source it builds both a status repository and
 * a detailed-payment repository. It wraps the monitoring source for status monitoring and hands
 * all of these, with the two validators, to PaymentStatusImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable.DetailedPaymentRepositoryFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable.GetPaymentStatusMonitoringFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable.PaymentStatusRepositoryFactory
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentStatusImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentStatus
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

internal object PaymentStatusFactory {
    /**
     * Unlike the other factories here, it creates three of its dependencies itself instead of
     * receiving them.
     */
    fun make(
        paymentDataValidator: PaymentDataValidator,
        userValidation: UserValidation,
        messageDataSource: MessageDataSource,
        monitoringEventDataSource: MonitoringEventDataSource
    ): PaymentStatus {
        // Each call invokes the three sub-factories anew. Both repositories receive the same
        // messageDataSource, and the monitoring wrapper is built from monitoringEventDataSource.
        return PaymentStatusImpl(
            getPaymentStatusRepository = PaymentStatusRepositoryFactory.make(messageDataSource),
            getDetailedPaymentRepository = DetailedPaymentRepositoryFactory.make(messageDataSource),
            paymentDataValidator = paymentDataValidator,
            userValidation = userValidation,
            getPaymentStatusMonitoringDatasource = GetPaymentStatusMonitoringFactory.make(
                monitoringEventDataSource
            )
        )
    }
}
