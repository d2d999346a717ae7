/*
 * Device value object; boundState defaults to -1, which matches none of BluetoothBondState's bond
 * ids.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities

data class BluetoothDeviceModel(
    val id: String = "",
    val boundState: Int = -1,
    val name: String = "",
    val address: String = "",
    val isConnected: Boolean = false
)
