/*
 * Integer action codes for the bluetooth ignitor, numbered from zero.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model

enum class BluetoothIgnitorAction(val value: Int) {
    BLUETOOTH_OFF(0),
    BLUETOOTH_ON(1),
    BLUETOOTH_STATE(2)
}
