/*
 * Startup step that registers the supplied SdkLifecycleObserver with the Application so it
 * receives activity lifecycle callbacks.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class LifecycleInitializer(
    private val sdkLifecycleObserver: SdkLifecycleObserver
) : Initializer {

    override fun initialize(application: Application) {
        Beat.i(this, "Initializing activity lifecycle observer")
        // Only activity events after this call reach the observer, because activities that were
        // already created are not replayed to it.
        application.registerActivityLifecycleCallbacks(sdkLifecycleObserver)
    }
}
