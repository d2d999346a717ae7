/*
 * Exception subclass that carries only a required, non-null message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception

class IllegalAmountDecimalsException(message: String) : Exception(message)
