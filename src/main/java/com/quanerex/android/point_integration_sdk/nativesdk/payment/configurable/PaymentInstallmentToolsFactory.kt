/*
 * Wires installment tools by passing user validation, an installment-amount use case and a
 * monitoring source into PaymentInstallmentToolsImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentInstallmentToolsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.GetInstallmentAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentInstallmentTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

internal object PaymentInstallmentToolsFactory {
    /**
     * Creates a new instance per call. The getInstallmentAmount parameter feeds the constructor's
     * getInstallmentAmountUseCase argument, so callers using named arguments must use the shorter
     * name.
     */
    fun make(
        userValidation: UserValidation,
        getInstallmentAmount: GetInstallmentAmountUseCase,
        monitoringEventDataSource: MonitoringEventDataSource
    ): PaymentInstallmentTools =
        PaymentInstallmentToolsImpl(
            userValidation = userValidation,
            getInstallmentAmountUseCase = getInstallmentAmount,
            monitoringEventDataSource = monitoringEventDataSource
        )
}
