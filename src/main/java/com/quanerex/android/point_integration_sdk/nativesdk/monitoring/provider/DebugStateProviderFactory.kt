/*
 * Supplies the system-backed debugger check, with a new instance on each call.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal object DebugStateProviderFactory {
    fun make(): DebugStateProvider = SystemDebugStateProvider()
}
