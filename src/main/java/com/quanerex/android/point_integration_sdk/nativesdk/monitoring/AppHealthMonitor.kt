package com.quanerex.android.point_integration_sdk.nativesdk.monitoring

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.AnrHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.CrashHandler

/**
 * Sets up crash and ANR monitoring. Each step catches its own failure, so one failing handler
 * never stops the steps after it. ANR monitoring stays off unless anrEnabled is true.
 */
internal class AppHealthMonitor(
    private val crashHandler: CrashHandler,
    private val anrHandler: AnrHandler,
    private val anrEnabled: Boolean = false
) {

    /**
     * Initializes and starts the monitoring system.
     */
    fun start() {
        Beat.i(this, "Starting App Health Monitor")

        // The crash handler is installed before stored crashes are reported, so any crash from
        // here on, including during that report, is captured.
        installCrashHandler()
        if (anrEnabled) {
            installAnrHandler()
        }
        // Sends crashes stored by the previous run. A failure here is logged and does not stop
        // start().
        reportPreviousCrashes()
    }

    /**
     * Instala el handler de crashes de forma segura.
     * En caso de falla, se loguea el error pero se permite que el proceso continúe.
     */
    private fun installCrashHandler() {
        // Throwable is caught, not just Exception, so even an Error thrown while installing only
        // disables crash handling.
        try {
            crashHandler.install()
        } catch (e: Throwable) {
            Beat.e(this, "Failed to install crash handler: ${e.message}")
            // Allowing the process to continue without crash's handling
        }
    }

    /**
     * Instala el handler de ANR de forma segura.
     * En caso de falla, se loguea el error pero se permite que el proceso continúe.
     */
    private fun installAnrHandler() {
        try {
            anrHandler.install()
        } catch (e: Throwable) {
            Beat.e(this, "Failed to install ANR handler: ${e.message}")
            // Allowing the process to continue without ANR handling
        }
    }

    /**
     * Lee los crashes guardados de la ejecución anterior y los envía al backend.
     * En caso de falla, se loguea el error pero se permite que el proceso continúe.
     */
    private fun reportPreviousCrashes() {
        try {
            crashHandler.reportPreviousCrashes()
        } catch (e: Throwable) {
            Beat.e(this, "Failed to report previous crashes: ${e.message}")
        }
    }
}
