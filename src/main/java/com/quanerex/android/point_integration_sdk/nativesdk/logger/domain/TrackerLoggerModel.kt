/*
 * Carries one log entry from Beat to a LogSDKTracker; classNameTrack is printed through its
 * toString.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.logger.domain

import com.quanerex.android.point_integration_sdk.nativesdk.logger.presentation.provider.LogType

data class TrackerLoggerModel(
    val typeLog: LogType,
    val classNameTrack: Any,
    val isDebug: Boolean,
    val productIntegration: String,
    val description: String
)
