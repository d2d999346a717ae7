/*
 * Outcome of an MPResponse; it decides which of the doIf helper callbacks run.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.message.utils

enum class ResponseStatus {
    SUCCESS,
    ERROR
}
