/*
 * Wires payment-method tools. make forwards six collaborators into PaymentMethodsToolsImpl: user
 * validation, the methods use case, monitoring events, a message source, a list subscriber and a
 * metrics context factory. The result is returned as PaymentMethodsTools.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.SmartAppMetricsContextFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentMethodsListSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentMethodsToolsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetPaymentMethodsUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentMethodsTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

/**
 * Holds no state, so every make call yields a separate instance.
 */
internal object PaymentMethodsToolsFactory {
    /**
     * Passes all six arguments unchanged under the same names and adds no defaults. Every caller
     * must therefore supply each dependency, including the subscriber and the metrics context
     * factory.
     */
    fun make(
        userValidation: UserValidation,
        getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
        monitoringEventDataSource: MonitoringEventDataSource,
        messageDataSource: MessageDataSource,
        getPaymentMethodsListSubscriber: GetPaymentMethodsListSubscriber,
        smartAppMetricsContextFactory: SmartAppMetricsContextFactory
    ): PaymentMethodsTools =
        PaymentMethodsToolsImpl(
            userValidation = userValidation,
            getPaymentMethodsUseCase = getPaymentMethodsUseCase,
            monitoringEventDataSource = monitoringEventDataSource,
            messageDataSource = messageDataSource,
            getPaymentMethodsListSubscriber = getPaymentMethodsListSubscriber,
            smartAppMetricsContextFactory = smartAppMetricsContextFactory
        )
}
