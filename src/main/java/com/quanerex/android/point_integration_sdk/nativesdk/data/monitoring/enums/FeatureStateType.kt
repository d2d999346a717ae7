/*
 * Enum of feature lifecycle states, whose constant names become the feature_status value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums

internal enum class FeatureStateType {
    DEPRECATED,
    BETA,
    RELEASED
}
