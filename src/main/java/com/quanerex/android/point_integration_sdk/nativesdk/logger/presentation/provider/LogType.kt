/*
 * Severity of a log entry; DEBUG is printed only for debug entries.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider

enum class LogType {
    INFO,
    ERROR,
    WARNING,
    DEBUG
}
