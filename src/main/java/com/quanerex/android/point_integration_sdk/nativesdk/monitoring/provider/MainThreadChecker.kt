/*
 * Contract for posting work to the main thread and reading that thread's stack.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface MainThreadChecker {
    fun postToMainThread(action: () -> Unit)
    fun getMainThreadStackTrace(): Array<StackTraceElement>
}
