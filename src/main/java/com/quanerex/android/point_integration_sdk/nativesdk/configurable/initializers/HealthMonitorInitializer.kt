/*
 * Startup step that logs and then calls start on the supplied AppHealthMonitor, on whichever
 * thread calls initialize.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.AppHealthMonitor

internal class HealthMonitorInitializer(
    private val appHealthMonitor: AppHealthMonitor
) : Initializer {

    override fun initialize(application: Application) {
        Beat.i(this, "Initializing health monitor (crash/ANR detection)")
        // This class keeps no record of earlier calls, so every initialize reaches start.
        appHealthMonitor.start()
    }
}
