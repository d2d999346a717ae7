/*
 * Result value pairing a detected app type with a launcher flag.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.model

data class SmartAppInfo(
    val type: SmartAppType,
    val isLauncherApp: Boolean
)
