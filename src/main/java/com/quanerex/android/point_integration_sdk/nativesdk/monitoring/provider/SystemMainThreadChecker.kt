/*
 * Queues work on the main thread and snapshots its stack through the main Looper.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

import android.os.Handler
import android.os.Looper

internal class SystemMainThreadChecker : MainThreadChecker {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun postToMainThread(action: () -> Unit) {
        mainHandler.post { action() }
    }

    /**
     * Returns a point-in-time snapshot of the main thread's frames, which Java allows to be empty.
     */
    override fun getMainThreadStackTrace(): Array<StackTraceElement> =
        Looper.getMainLooper().thread.stackTrace
}
