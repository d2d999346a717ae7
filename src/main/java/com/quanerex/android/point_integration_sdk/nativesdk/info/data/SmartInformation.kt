package com.quanerex.android.point_integration_sdk.nativesdk.info.data

/**
 * @property smartDevice Device information of `SmartInformation`.
 * @property integration Integration information of `SmartInformation`.
 */
data class SmartInformation(
    val smartDevice: SmartDevice,
    val integration: Integration
)
