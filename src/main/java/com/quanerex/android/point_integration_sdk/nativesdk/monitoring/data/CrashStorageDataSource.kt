/*
 * Holds the serialized crash event list as one raw string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

interface CrashStorageDataSource {

    fun save(data: String)

    fun read(): String

    fun clear()

    fun exists(): Boolean
}
