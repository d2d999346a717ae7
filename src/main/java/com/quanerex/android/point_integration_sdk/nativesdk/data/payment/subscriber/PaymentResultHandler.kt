package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

/**
 * Callbacks are passed on every call rather than stored, and the result bundle may be null.
 */
internal interface PaymentResultHandler {
    /**
     * Handles the payment result bundle and invokes appropriate callbacks.
     *
     * @param resultBundle The bundle containing the payment result, or null if absent
     * @param onSuccess Callback invoked when payment is successful
     * @param onError Callback invoked when payment fails
     */
    fun handle(
        resultBundle: Bundle?,
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit
    )
}
