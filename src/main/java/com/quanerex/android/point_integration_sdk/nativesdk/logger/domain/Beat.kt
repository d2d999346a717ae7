/*
 * Gives the SDK one logging entry point. d, i, w and e tag a message with a LogType, and log turns
 * the calling object into its runtime simple class name. The result is packed into a
 * TrackerLoggerModel and sent to one shared LogSDKTrackerImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain

import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogSDKTracker
import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

object Beat {
    private val logSDKTracker: LogSDKTracker = LogSDKTrackerImpl()
    private fun log(clasName: Any, type: LogType, description: String) {
        // Pass the calling object itself, not a name string; a String argument would be logged as
        // String.
        val name = clasName::class.java.simpleName
        registerLog(buildTrackerLoggerModel(type, name, description))
    }

    private fun buildTrackerLoggerModel(
        typeLog: LogType,
        clasName: Any,
        description: String
    ): TrackerLoggerModel {
        return TrackerLoggerModel(typeLog, clasName, isDebug(), packageName(), description)
    }

    private fun packageName() = "com.quanerex.android.point_integration_sdk.nativesdk"

    /**
     * This is fixed to false, so every message sent through d is dropped by LogSDKTrackerImpl.
     */
    private fun isDebug() = false

    internal fun d(clasName: Any, description: String) {
        log(clasName, LogType.DEBUG, description)
    }

    internal fun i(clasName: Any, description: String) {
        log(clasName, LogType.INFO, description)
    }

    internal fun e(clasName: Any, description: String) {
        log(clasName, LogType.ERROR, description)
    }

    internal fun w(clasName: Any, description: String) {
        log(clasName, LogType.WARNING, description)
    }

    internal fun registerLog(trackerLoggerModel: TrackerLoggerModel) {
        logSDKTracker.registerLog(trackerLoggerModel)
    }
}
