/*
 * Turns a reported main-thread block into a saved crash event. It snapshots the main thread's
 * stack and keeps the top frames. It records the duration in both the message and extraData, saves
 * the event, then logs a warning.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashEvent
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageRepository
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.StackTraceInfo

internal class AnrEventProcessorImpl(
    private val crashStorageRepository: CrashStorageRepository,
    private val mainThreadChecker: MainThreadChecker
) : AnrEventProcessor {

    companion object {
        private const val TYPE_ANR = "android.os.AnrException"
        private const val MESSAGE_PREFIX = "Application Not Responding - Main thread blocked for "
        /**
         * A 40-frame trace keeps its first 15 frames; shorter or empty traces stay whole.
         */
        private const val MAX_STACK_TRACE_LINES = 15
        private const val KEY_BLOCKED_TIME_MS = "blocked_time_ms"
    }

    override fun process(blockedTimeMs: Long) {
        // Read when process runs, so it shows the main thread at that moment, not when the block
        // began.
        val stackTrace = mainThreadChecker.getMainThreadStackTrace()
        // For blockedTimeMs 5000 the message ends in 5000ms; zero or negative values print
        // unchanged.
        val message = "$MESSAGE_PREFIX${blockedTimeMs}ms"

        val stackTraceInfo = stackTrace.take(MAX_STACK_TRACE_LINES).map { element ->
            StackTraceInfo(
                className = element.className,
                methodName = element.methodName,
                lineNumber = element.lineNumber
            )
        }

        val crashEvent = CrashEvent(
            type = TYPE_ANR,
            message = message,
            stacktrace = stackTraceInfo,
            extraData = mapOf(KEY_BLOCKED_TIME_MS to blockedTimeMs)
        )

        crashStorageRepository.saveEvent(crashEvent)
        Beat.w(this, "ANR info saved")
    }
}
