/*
 * One stack frame, saved with each crash event.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

data class StackTraceInfo(
    val className: String,
    val methodName: String,
    val lineNumber: Int
)
