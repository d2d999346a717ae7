/*
 * Gives wall-clock milliseconds since the epoch, which can jump if the device clock changes.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal class SystemTimeProvider : TimeProvider {

    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
