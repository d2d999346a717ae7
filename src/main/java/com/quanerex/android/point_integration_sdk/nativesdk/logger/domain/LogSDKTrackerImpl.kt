/*
 * Writes TrackerLoggerModel entries to Android logcat and picks the level from the entry's type.
 * INFO and WARNING go out at warning level and ERROR at error level. DEBUG is printed only when
 * the entry's isDebug flag is set.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain

import android.util.Log
import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogSDKTracker
import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

class LogSDKTrackerImpl : LogSDKTracker {
    override fun registerLog(trackerLoggerModel: TrackerLoggerModel) {
        validateLoggerType(trackerLoggerModel)
    }

    private fun validateLoggerType(trackerLoggerModel: TrackerLoggerModel) {
        with(trackerLoggerModel) {
            // ERROR is the only value left for the else branch, since LogType has four values.
            when (typeLog) {
                LogType.INFO, LogType.WARNING -> trackerLog(this)
                LogType.DEBUG -> if (trackerLoggerModel.isDebug) {
                    trackerLog(this)
                }
                else -> trackerLogError(this)
            }
        }
    }

    private fun trackerLog(trackerLoggerModel: TrackerLoggerModel) {
        // For example, Beat.i(this, "ready") called from class Foo gives the tag "SDK_LOG: INFO |
        // " and a message ending in "className: Foo | description: ready".
        Log.w(
            "SDK_LOG: ${trackerLoggerModel.typeLog} | ",
            "pkg: ${trackerLoggerModel.productIntegration} | isDebug: ${trackerLoggerModel.isDebug} | className: ${trackerLoggerModel.classNameTrack} | description: ${trackerLoggerModel.description}"
        )
    }

    private fun trackerLogError(trackerLoggerModel: TrackerLoggerModel) {
        Log.e(
            "SDK_LOG: ${trackerLoggerModel.typeLog} | ",
            "pkg: ${trackerLoggerModel.productIntegration} | isDebug: ${trackerLoggerModel.isDebug} | className: ${trackerLoggerModel.classNameTrack} | description: ${trackerLoggerModel.description}"
        )
    }
}
