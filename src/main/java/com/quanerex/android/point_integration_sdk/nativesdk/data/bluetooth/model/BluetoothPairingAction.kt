/*
 * Integer action codes for pairing and unpairing a device, numbered from one.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model

enum class BluetoothPairingAction(val value: Int) {
    DEVICE_PAIR(1),
    DEVICE_UNPAIR(2)
}
