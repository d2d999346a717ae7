/*
 * Supplies the Looper-based main-thread checker, with a new instance on each call.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal object MainThreadCheckerFactory {
    fun make(): MainThreadChecker = SystemMainThreadChecker()
}
