/*
 * Converts Bundles into plain maps and builds a BluetoothDeviceModel from the keys declared here.
 * Nested Bundles become nested maps, and a missing text field becomes an empty string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.ext

import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel

const val ID = "id"

const val BOUND_STATE = "boundState"

const val NAME = "name"

const val ADDRESS = "address"

const val IS_CONNECT = "isConnect"

fun Bundle.toMap(): Map<String, Any> {
    val map: MutableMap<String, Any> = mutableMapOf()
    // Null values are dropped rather than stored, so a key whose value is null does not appear in
    // the result.
    keySet()?.onEach {
        get(it)?.let { value ->
            val parsed = if (value is Bundle) value.toMap() else value
            map[it] = parsed
        }
    }
    return map
}

fun Bundle.getDeviceModelFromBundle() = BluetoothDeviceModel(
    id = getString(ID) ?: "",
    boundState = getInt(BOUND_STATE),
    address = getString(ADDRESS) ?: "",
    name = getString(NAME) ?: "",
    isConnected = getBoolean(IS_CONNECT)
)
