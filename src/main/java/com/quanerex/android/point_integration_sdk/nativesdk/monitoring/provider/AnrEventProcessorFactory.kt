/*
 * Builds the ANR event processor from a crash store and a main-thread checker.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageRepository

internal object AnrEventProcessorFactory {
    /**
     * Creates a new AnrEventProcessorImpl on each call, wired to the two given dependencies.
     */
    fun make(
        crashStorageRepository: CrashStorageRepository,
        mainThreadChecker: MainThreadChecker
    ): AnrEventProcessor =
        AnrEventProcessorImpl(
            crashStorageRepository = crashStorageRepository,
            mainThreadChecker = mainThreadChecker
        )
}
