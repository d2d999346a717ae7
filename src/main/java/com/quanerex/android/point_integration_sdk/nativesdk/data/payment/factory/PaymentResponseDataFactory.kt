/*
 * Declares the contract for turning a payment result Bundle into PaymentResponseData.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.factory

import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

internal interface PaymentResponseDataFactory {
    fun make(bundle: Bundle): PaymentResponseData
}
