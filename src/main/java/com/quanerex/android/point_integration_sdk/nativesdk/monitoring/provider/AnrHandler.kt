/*
 * Contract with a single install step for ANR handling, returning nothing.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

internal interface AnrHandler {
    fun install()
}
