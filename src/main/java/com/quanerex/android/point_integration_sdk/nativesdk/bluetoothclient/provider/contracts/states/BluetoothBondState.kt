package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states

import android.bluetooth.BluetoothDevice

/**
 * bondId holds the Android BluetoothDevice bond constants, so raw platform values map directly to
 * entries.
 */
enum class BluetoothBondState(val bondId: Int) {
    // Indicates the remote device is not bonded (paired)
    NONE(BluetoothDevice.BOND_NONE),

    // Indicates bonding is in progress with the remote device
    BONDING(BluetoothDevice.BOND_BONDING),

    // Indicates the remote device is bonded (paired)
    BONDED(BluetoothDevice.BOND_BONDED)
}
