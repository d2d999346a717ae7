/*
 * Receives each built log entry; LogSDKTrackerImpl decides whether to print it and at which logcat
 * level.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.TrackerLoggerModel

interface LogSDKTracker {
    fun registerLog(trackerLoggerModel: TrackerLoggerModel)
}
