package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception

/**
 * Payment status exception
 *
 * @param message Message about the exception
 */
class PaymentStatusException(message: String) : Exception(message)
