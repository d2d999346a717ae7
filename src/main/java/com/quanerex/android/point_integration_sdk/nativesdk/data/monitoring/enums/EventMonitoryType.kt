/*
 * Enum of monitoring event outcomes, each carrying a lowercase string in value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums

internal enum class EventMonitoryType(val value: String) {
    SUCCESS("success"),
    ERROR("error"),
    IN_PROGRESS("in_progress")
}
