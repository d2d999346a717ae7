/*
 * Contract for reading the current time as a millisecond Long.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface TimeProvider {
    fun currentTimeMillis(): Long
}
