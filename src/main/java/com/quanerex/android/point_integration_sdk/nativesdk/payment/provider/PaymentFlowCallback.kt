/*
 * Receives a launched payment's notifications: progress through onProgress, the result through
 * onSuccess, or a failure as an SDKException through onError.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider

import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

interface PaymentFlowCallback {

    fun onProgress()

    fun onSuccess(data: PaymentResponseData)

    fun onError(error: SDKException)

}
