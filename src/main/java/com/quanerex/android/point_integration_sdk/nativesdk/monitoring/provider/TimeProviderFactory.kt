/*
 * Supplies the system clock provider, with a new instance on each call.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal object TimeProviderFactory {
    fun make(): TimeProvider = SystemTimeProvider()
}
