package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.SubMerchantPermissionData
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state. The enabled flag is read fresh on every call, so results follow the current use
 * case value.
 */
internal class SubMerchantPermissionResolver(
    private val isSubMerchantEnabledUseCase: IsSubMerchantEnabledUseCase,
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Checks whether the submerchant information included in [requestData] is filtered by
     * permission. If it is, an [EventMonitoryType.IN_PROGRESS] monitoring event is sent
     * to record the blocked submerchant configuration.
     *
     * The monitoring event is sent on the secondary dispatcher.
     *
     * @param requestData The original payment request containing (or absent) submerchant data.
     */
        fun auditSubMerchantPermissionIfNeeded(requestData: PaymentFlowRequestData) {
            // Only records the event. The request is neither changed nor rejected, and the caller
            // gets no result either way.
            if (resolvePermission(requestData.subMerchantData).isFilteredByPermission) {
                logFilteredSubMerchant(requestData)
            }
        }

        /**
         * Resolves the submerchant permission state for the given submerchant data.
         *
         * @param subMerchantData Submerchant data to be checked (may be `null`).
         * @return A [SubMerchantPermissionData] combining the data with the current enabled state.
         */
        fun resolvePermission(
            subMerchantData: SubMerchantData?
        ): SubMerchantPermissionData =
            SubMerchantPermissionData(
                data = subMerchantData,
                hasPermission = isSubMerchantEnabledUseCase.invoke(),
            )

    /**
     * Logs a blocked submerchant configuration by sending an [EventMonitoryType.IN_PROGRESS]
     * monitoring event with a descriptive warning message.
     *
     * @param requestData Request that triggered the block.
     */
        private fun logFilteredSubMerchant(requestData: PaymentFlowRequestData) {
            // Runs on secondaryDispatcher, which defaults to IO, so the monitoring send does not
            // run on the caller's thread.
            runScope(secondaryDispatcher) {
                val message = MESSAGE_ERROR_SUB_MERCHANT_DATA
                paymentFlowMonitoringDataSource.sendInitEvent(
                    initMonitoringEventData = buildInProgressValidationEvent(
                        paymentFlowRequestData = requestData,
                        message = message
                    )
                )
            }
        }

        /**
         * The whole request is attached to the event, so the submerchant data that was set reaches
         * monitoring next to the warning.
         */
        private fun buildInProgressValidationEvent(
            paymentFlowRequestData: PaymentFlowRequestData,
            message: String
        ) = InitMonitoringEventData(
            eventMonitoryType = EventMonitoryType.IN_PROGRESS,
            paymentFlowRequestData = paymentFlowRequestData,
            validationMessage = message
        )

    companion object{
        // This is a public constant, so the exact message text can be matched outside this class.
        const val MESSAGE_ERROR_SUB_MERCHANT_DATA = "Warning: SubMerchant was set but is not enabled"
    }
    }
