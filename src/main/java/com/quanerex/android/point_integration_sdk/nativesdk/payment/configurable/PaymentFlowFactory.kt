/*
 * Wires a payment flow. make takes the client id and eight collaborators: validation, metadata
 * lookups, the flow repository, monitoring and sub-merchant permission resolution. It passes each
 * one unchanged, by name, into PaymentFlowImpl and returns the result as a PaymentFlow.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.PaymentFlowRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetIntegratorIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.PaymentFlowImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlow
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

/**
 * Holds no fields, so repeated make calls share only what the caller passes in.
 */
internal object PaymentFlowFactory {
    /**
     * Builds nothing and checks nothing itself, and creates a new PaymentFlowImpl on every call.
     * Callers that need one shared flow must keep and reuse the returned instance. Parameter names
     * match the constructor's names one to one, so adding a dependency means adding it both to
     * this signature and to the constructor call below.
     */
    fun make(
        clientId: String,
        paymentDataValidator: PaymentDataValidator,
        userValidation: UserValidation,
        isOauthEnabledUseCase: IsOauthEnabledUseCase,
        getPlatformIdFromMetadataUseCase: GetPlatformIdFromMetadataUseCase,
        getIntegratorIdFromMetadataUseCase: GetIntegratorIdFromMetadataUseCase,
        paymentFlowRepository: PaymentFlowRepository,
        paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
        subMerchantPermissionResolver: SubMerchantPermissionResolver
    ): PaymentFlow =
        PaymentFlowImpl(
            clientId = clientId,
            paymentDataValidator = paymentDataValidator,
            userValidation = userValidation,
            isOauthEnabledUseCase = isOauthEnabledUseCase,
            getPlatformIdFromMetadataUseCase = getPlatformIdFromMetadataUseCase,
            getIntegratorIdFromMetadataUseCase = getIntegratorIdFromMetadataUseCase,
            paymentFlowRepository = paymentFlowRepository,
            paymentFlowMonitoringDataSource = paymentFlowMonitoringDataSource,
            subMerchantPermissionResolver = subMerchantPermissionResolver
        )
}
