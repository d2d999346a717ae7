/*
 * Builds the string-keyed data maps for payment flow monitoring events at the init, success and
 * cancelled stages, using the key names from PaymentFlowMonitoringDataSourceImpl. Each method
 * starts from a new map, copies in the fields that are present and sets the flow type. The maps
 * hold non-null values, so every optional field goes through let and is left out as a missing key,
 * not stored as null. Request fields are delegated to the injected appender, which defaults to
 * PaymentRequestDataAppenderImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryFlowType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.ResponseMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.addDataByFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.addDataByPaymentResponseData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.addDataByPaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.PaymentRequestDataAppender
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.util.PaymentRequestDataAppenderImpl

internal class PaymentFlowEventBuilderImpl(
    private val paymentRequestDataAppender: PaymentRequestDataAppender = PaymentRequestDataAppenderImpl()
) : PaymentFlowEventDataBuilder {

    /**
     * Order matters: the flow request data and the request data are added first, then flow type,
     * error message and validation message are written. If a helper wrote one of those keys, the
     * later write replaces it. For example, with no request data, an error message and no
     * validation message, the map holds only the INIT flow type, the error message and whatever
     * the deprecation helper adds.
     */
    override fun buildInitFlowData(initMonitoringEventData: InitMonitoringEventData): HashMap<String, Any> {
        val dataMap = hashMapOf<String, Any>()
        initMonitoringEventData.paymentFlowRequestData?.let {
            dataMap.addDataByFlowRequestData(it)
        }
        initMonitoringEventData.paymentRequestData?.let {
            paymentRequestDataAppender.append(dataMap, it)
        }
        // Set on every init map, even when both request data fields are null.
        dataMap[PaymentFlowMonitoringDataSourceImpl.KEY_FLOW_TYPE] = EventMonitoryFlowType.INIT.value
        initMonitoringEventData.errorMessage?.let {
            dataMap[PaymentFlowMonitoringDataSourceImpl.KEY_ERROR_MESSAGE] = it
        }
        initMonitoringEventData.validationMessage?.let {
            dataMap[PaymentFlowMonitoringDataSourceImpl.KEY_VALIDATION_MESSAGE] = it
        }
        // Runs last and receives the isFeatureDeprecated flag together with the map built so far.
        addDataToMonitorDeprecateMethod(initMonitoringEventData.isFeatureDeprecated, dataMap)
        return dataMap
    }

    override fun buildSuccessResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any> {
        val dataMap = hashMapOf<String, Any>()
        // Common fields go in first, so any description or amount keys written by the response
        // helpers replace them.
        dataMap.addCommonData(EventMonitoryFlowType.CONGRATS, responseMonitoringEventData)
        responseMonitoringEventData.paymentResponse?.let {
            dataMap.addDataByPaymentResponse(it)
        }
        responseMonitoringEventData.paymentResponseData?.let {
            dataMap.addDataByPaymentResponseData(it)
        }
        return dataMap
    }

    override fun buildCanceledResponseFlowData(responseMonitoringEventData: ResponseMonitoringEventData): HashMap<String, Any> {
        val dataMap = hashMapOf<String, Any>()
        // Same as the success path, except that the raw paymentResponse is ignored and an error
        // message may be added.
        dataMap.addCommonData(EventMonitoryFlowType.CANCELLED, responseMonitoringEventData)
        responseMonitoringEventData.paymentResponseData?.let {
            dataMap.addDataByPaymentResponseData(it)
        }
        responseMonitoringEventData.errorMessage?.let {
            dataMap[PaymentFlowMonitoringDataSourceImpl.KEY_ERROR_MESSAGE] = it
        }
        return dataMap
    }

    /**
     * Shared by the success and cancelled builders: always writes the flow type, and adds
     * description and amount only when they are not null.
     */
    private fun HashMap<String, Any>.addCommonData(
        flowType: EventMonitoryFlowType,
        responseMonitoringEventData: ResponseMonitoringEventData
    ) {
        this[PaymentFlowMonitoringDataSourceImpl.KEY_FLOW_TYPE] = flowType.value
        responseMonitoringEventData.description?.let {
            this[PaymentFlowMonitoringDataSourceImpl.KEY_DESCRIPTION] = it
        }
        responseMonitoringEventData.amount?.let {
            this[PaymentFlowMonitoringDataSourceImpl.KEY_AMOUNT_MONITORY] = it
        }
    }
}
