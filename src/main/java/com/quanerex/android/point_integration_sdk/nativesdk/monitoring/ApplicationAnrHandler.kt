/*
 * A background watchdog thread repeatedly posts a small callback to the main thread, sleeps for
 * the check interval, and then measures how long ago that callback last ran. The callback
 * refreshes lastResponseTime and clears isAnrInProgress. When the gap exceeds the threshold and no
 * debugger is connected, the gap is passed to AnrEventProcessor. Because isAnrInProgress stays set
 * until the main thread runs a callback again, one blocked stretch produces only one event.
 * install starts the loop, and stop ends it; after stop, install can start a new thread.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.AnrEventProcessor
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.AnrHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.DebugStateProvider
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.MainThreadChecker
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.TimeProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implementación del monitor de ANRs para la aplicación.
 * Utiliza un heartbeat del hilo principal y un watchdog en un hilo de fondo.
 */
internal class ApplicationAnrHandler(
    private val anrEventProcessor: AnrEventProcessor,
    private val timeProvider: TimeProvider,
    private val debugStateProvider: DebugStateProvider,
    private val mainThreadChecker: MainThreadChecker,
    private val anrThresholdMs: Long = DEFAULT_ANR_THRESHOLD_MS,
    private val checkIntervalMs: Long = CHECK_INTERVAL_MS
) : AnrHandler {

    /**
     * Inicia el monitor: configura el watchdog y comienza el latido.
     * Esta función es idempotente.
     */
    override fun install() {
        // Because of compareAndSet, repeated or concurrent calls start just one watchdog thread.
        if (!isMonitoring.compareAndSet(false, true)) {
            Beat.w(this, "ANR Monitor already installed")
            return
        }

        startWatchdog()
        Beat.i(this, "Application ANR Handler installed (threshold: ${anrThresholdMs}ms)")
    }

    /**
     * Inicia el hilo watchdog que vigila el estado del hilo principal.
     * Implementa un heartbeat que envía mensajes al hilo principal y monitorea las respuestas.
     */
    private fun startWatchdog() {
        watchdogThread = Thread(
            {
                // The loop ends when stop clears isMonitoring or when the thread is interrupted.
                while (isMonitoring.get() && !Thread.currentThread().isInterrupted) {
                    try {
                        // A new callback is posted on every cycle. While the main thread is
                        // blocked, these callbacks wait in its queue and lastResponseTime does not
                        // advance.
                        mainThreadChecker.postToMainThread {
                            lastResponseTime.set(timeProvider.currentTimeMillis())
                            isAnrInProgress.set(false)
                        }

                        Thread.sleep(checkIntervalMs)

                        val currentTime = timeProvider.currentTimeMillis()
                        // Example with the defaults: the last callback ran at 10000 and now is
                        // 16000, so the gap is 6000. That exceeds 5000, so an ANR is reported.
                        val timeSinceLastResponse = currentTime - lastResponseTime.get()

                        // compareAndSet is checked last, so the flag is claimed only after the
                        // other two conditions hold. No ANR is reported while a debugger is
                        // connected.
                        if (timeSinceLastResponse > anrThresholdMs &&
                            !debugStateProvider.isDebuggerConnected() &&
                            isAnrInProgress.compareAndSet(false, true)
                        ) {
                            Beat.w(this, "ANR detected! Main thread blocked for ${timeSinceLastResponse}ms")
                            anrEventProcessor.process(timeSinceLastResponse)
                        }
                    } catch (_: InterruptedException) {
                        // The interrupt flag is restored before break ends the thread.
                        Thread.currentThread().interrupt()
                        break
                    } catch (e: RuntimeException) {
                        Beat.e(this, "Error in ANR watchdog: ${e.message}")
                    }
                }
            },
            WATCHDOG_THREAD_NAME
        ).apply {
            // As a daemon, this thread does not keep the JVM alive on its own.
            isDaemon = true
            priority = Thread.MAX_PRIORITY
            start()
        }
    }

    /**
     * Detiene completamente la monitorización. Es idempotente.
     */
    fun stop() {
        if (isMonitoring.compareAndSet(true, false)) {
            // The interrupt wakes the watchdog from its sleep. Resetting isAnrInProgress lets a
            // later install start without a pending flag.
            watchdogThread?.interrupt()
            watchdogThread = null
            isAnrInProgress.set(false)

            Beat.i(this, "ANR Handler stopped")
        }
    }

    private var watchdogThread: Thread? = null
    /**
     * This value is set when the object is built, so the first gap is measured from construction,
     * not from install.
     */
    internal val lastResponseTime = AtomicLong(timeProvider.currentTimeMillis())
    private val isMonitoring = AtomicBoolean(false)
    internal val isAnrInProgress = AtomicBoolean(false)

    companion object {
        private const val DEFAULT_ANR_THRESHOLD_MS = 5000L
        private const val CHECK_INTERVAL_MS = 1000L
        const val WATCHDOG_THREAD_NAME = "App-ANR-Watchdog"
    }
}
