package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception

/**
 * Payment flow exception
 *
 * @param message Message about the exception
 */
class PaymentFlowException(message: String) : Exception(message)
