/*
 * Declares the internal payment-flow operations. One launch call takes its own success and error
 * handlers. The other relies on callbacks registered through the setters.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentInternalMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

internal interface PaymentFlowRepository {

    /**
     * The outcome of this call goes to the onSuccess and onError lambdas passed in. The signature
     * accepts null for the sub-merchant data.
     */
    suspend fun sendPaymentFlowLaunchRequest(
        paymentRequestData: PaymentRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        permittedSubMerchantData: SubMerchantData?,
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit
    )

    /**
     * This call returns nothing itself, so its outcome can only arrive through the callbacks set
     * with the setters below.
     */
    suspend fun sendPaymentFlowLauncherRequest(
        paymentFlowRequestData: PaymentFlowRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        paymentTransactionMetadata: PaymentTransactionMetadata?
    )

    fun setSuccessCallback(callback: (PaymentResponse) -> Unit)

    /**
     * Errors are split across two setters, one for launch errors and one for response errors, so
     * each kind can be handled on its own.
     */
    fun setErrorLaunchCallback(callback: (PaymentFlowException) -> Unit)

    fun setErrorResponseCallback(callback: (PaymentFlowException) -> Unit)
}
