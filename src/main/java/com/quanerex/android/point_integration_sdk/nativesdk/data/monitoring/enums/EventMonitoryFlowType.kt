/*
 * Enum giving each monitoring flow stage its string label in value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums

internal enum class EventMonitoryFlowType(val value: String) {
    INIT("Init"),
    CANCELLED("Cancel"),
    CONGRATS("Congrats")
}
