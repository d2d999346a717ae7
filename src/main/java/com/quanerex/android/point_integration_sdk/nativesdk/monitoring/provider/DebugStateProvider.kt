/*
 * Contract that answers, as a Boolean, whether a debugger is attached.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface DebugStateProvider {

    fun isDebuggerConnected(): Boolean
}
