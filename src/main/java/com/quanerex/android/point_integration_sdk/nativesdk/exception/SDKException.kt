package com.quanerex.android.point_integration_sdk.nativesdk.exception

/**
 * Represents an exception that occurs within the SDK.
 *
 * This class extends [Exception] and provides additional information about the error,
 * such as a specific [code] and a [message].
 *
 * @property code An integer representing the error code.
 * @property message A descriptive message associated with the exception.
 */
class SDKException(
    val code: Int,
    message: String,
) : Exception(message)
