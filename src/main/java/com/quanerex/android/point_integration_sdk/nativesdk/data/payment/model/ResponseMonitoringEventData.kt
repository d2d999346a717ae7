package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

/**
 * @property eventMonitoryType Type of monitoring event
 * @property description Event description
 * @property paymentResponse Payment response
 * @property paymentResponseData Payment response data
 * @property amount Payment amount
 * @property isFeatureDeprecated if feature is deprecated or not
 * @property errorMessage Error message, null by default
 */
internal data class ResponseMonitoringEventData(
    val eventMonitoryType: EventMonitoryType,
    val description: String?,
    val paymentResponse: PaymentResponse? = null,
    val paymentResponseData: PaymentResponseData? = null,
    val amount: String? = null,
    val isFeatureDeprecated: Boolean = false,
    val errorMessage: String? = null
)
