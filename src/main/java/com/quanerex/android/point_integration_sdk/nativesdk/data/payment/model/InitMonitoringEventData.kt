package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData

/**
 * @property eventMonitoryType Type of monitoring event
 * @property paymentFlowRequestData Payment Request info
 * @property isFeatureDeprecated if feature is deprecated or not
 * @property errorMessage Error message, null by default
 * @property validationMessage Validation message, null by default
 * @property paymentRequestData Payment Request info
 */
internal data class InitMonitoringEventData(
    val eventMonitoryType: EventMonitoryType,
    val paymentFlowRequestData: PaymentFlowRequestData? = null,
    val isFeatureDeprecated: Boolean = false,
    val errorMessage: String? = null,
    val validationMessage: String? = null,
    val paymentRequestData: PaymentRequestData? = null
)
