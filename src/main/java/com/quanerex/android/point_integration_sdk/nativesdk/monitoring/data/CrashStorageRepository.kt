/*
 * Saves crash events and returns everything stored as one string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

interface CrashStorageRepository {

    fun saveEvent(event: CrashEvent)

    fun readAllEvents(): String

    fun clearEvents()

    fun hasEvents(): Boolean
}
