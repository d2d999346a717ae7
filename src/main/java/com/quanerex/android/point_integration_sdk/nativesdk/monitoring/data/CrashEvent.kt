/*
 * One captured failure. exceptionAt defaults to creation time in epoch milliseconds, and extraData
 * defaults to empty.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

data class CrashEvent(
    val type: String,
    val message: String,
    val stacktrace: List<StackTraceInfo>,
    val exceptionAt: Long = System.currentTimeMillis(),
    val extraData: Map<String, Any> = emptyMap()
)
