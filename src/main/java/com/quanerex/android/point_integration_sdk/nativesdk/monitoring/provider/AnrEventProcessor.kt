/*
 * Records an event for a main-thread block lasting the given milliseconds.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface AnrEventProcessor {
    fun process(blockedTimeMs: Long)
}
