/*
 * Connection states paired with a device by the BluetoothDevicesConnectState observer.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states

enum class BluetoothConnectionState {
    CONNECTED,
    DISCONNECTED,
    UNDEFINED
}
