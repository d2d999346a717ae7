/*
 * The handler replaces the process-wide default uncaught exception handler. On a crash, it writes
 * the crash to CrashStorageRepository on the crashing thread, then passes the exception to the
 * handler that was there before, or exits with code 2 if there was none. On a later start,
 * reportPreviousCrashes reads the stored events and sends them through CrashMonitoringRepository
 * on a coroutine. Storage is cleared only after the send succeeds. uninstall cancels the scope, so
 * no further sends run from this instance.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.CrashMonitoringRepository
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashEvent
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageRepository
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.StackTraceInfo
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.CrashHandler
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class ApplicationCrashHandler(
    private val crashStorageRepository: CrashStorageRepository,
    private val crashMonitoringRepository: CrashMonitoringRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : CrashHandler {

    /**
     * This is captured in install so that uninstall can restore it. It stays null when no default
     * handler existed.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the scope for later sends.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override fun install() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()

        // runCatching ensures that a failure while saving still reaches the chaining or exit step
        // below.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching { saveCrash(throwable) }
                .onFailure { Beat.e(this, "Failed to save crash info: ${it.message}") }

            // Chain with the previous handler, or exit if there is none
            previousHandler?.uncaughtException(thread, throwable) ?: exitProcess(SYSTEM_EXIT_CODE)
        }

        Beat.i(this, "Application Crash Handler installed successfully")
    }

    override fun uninstall() {
        scope.cancel()
        previousHandler?.let { Thread.setDefaultUncaughtExceptionHandler(it) }
        previousHandler = null

        Beat.i(this, "Application Crash Handler uninstalled")
    }

    /**
     * Guarda la información del crash de forma sincrónica.
     */
    private fun saveCrash(throwable: Throwable) {
        // Only the first 8 frames are kept, and an empty stack trace gives an empty list. A null
        // message is stored as an empty string.
        val stackTraceInfos = throwable.stackTrace
            .take(MAX_STACK_TRACE_LINES)
            .map { StackTraceInfo(it.className, it.methodName, it.lineNumber) }

        val crashEvent =
            CrashEvent(throwable.javaClass.name, throwable.message.orEmpty(), stackTraceInfos)
        crashStorageRepository.saveEvent(crashEvent)

        Beat.w(this, "Crash info saved")
    }

    /**
     * Lee los crashes guardados y los envía al backend de forma asincrónica.
     */
    override fun reportPreviousCrashes() {
        if (!crashStorageRepository.hasEvents()) {
            Beat.i(this, "No previous crashes to report")
            return
        }

        Beat.w(this, "Previous crashes found, sending to monitoring")

        // The events are read on the caller's thread. Only the send runs on the dispatcher.
        val crashDataJson = crashStorageRepository.readAllEvents()

        scope.launch {
            runCatching {
                crashMonitoringRepository.sendCrashEvents(crashDataJson)
            }.onSuccess {
                // If the send fails, this is skipped, so the events stay stored and are sent again
                // on the next call.
                crashStorageRepository.clearEvents()
                Beat.i(this@ApplicationCrashHandler, "Crashes sent and cleared successfully")
            }.onFailure {
                Beat.e(this@ApplicationCrashHandler, "Failed to send crashes: ${it.message}")
            }
        }
    }

    private companion object {
        const val MAX_STACK_TRACE_LINES = 8
        const val SYSTEM_EXIT_CODE = 2
    }
}
