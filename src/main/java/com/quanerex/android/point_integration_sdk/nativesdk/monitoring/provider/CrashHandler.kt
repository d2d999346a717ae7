/*
 * Crash-handling contract with install, uninstall and a report step for earlier crashes.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface CrashHandler {
    fun install()
    fun uninstall()
    fun reportPreviousCrashes()
}
