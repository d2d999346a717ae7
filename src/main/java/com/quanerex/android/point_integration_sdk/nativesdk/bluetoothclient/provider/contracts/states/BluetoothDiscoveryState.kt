/*
 * One discovery event: its type and, for device events, the device; companion factories build each
 * kind.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel

data class BluetoothDiscoveryState(val type: Type, val device: BluetoothDeviceModel? = null) {

    enum class Type {
        STARTED, ENDED, DEVICE_FOUND, DEVICE_CHANGE
    }

    companion object {
        /**
         * Started and ended events leave device null, so check type before reading it.
         */
        fun started() = BluetoothDiscoveryState(Type.STARTED)
        fun ended() = BluetoothDiscoveryState(Type.ENDED)
        fun deviceFound(device: BluetoothDeviceModel) = BluetoothDiscoveryState(Type.DEVICE_FOUND, device)
        fun deviceChange(device: BluetoothDeviceModel) = BluetoothDiscoveryState(Type.DEVICE_CHANGE, device)
    }
}
