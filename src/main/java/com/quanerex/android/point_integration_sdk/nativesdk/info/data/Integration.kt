package com.quanerex.android.point_integration_sdk.nativesdk.info.data

/**
 * @param nativeSdkVersion Native SDK version.
 */
data class Integration(
    val nativeSdkVersion: String
)
