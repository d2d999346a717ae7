/*
 * Exception subclass whose message may be null; it holds no other data.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception

class IllegalAmountException(message: String?) : Exception(message)
