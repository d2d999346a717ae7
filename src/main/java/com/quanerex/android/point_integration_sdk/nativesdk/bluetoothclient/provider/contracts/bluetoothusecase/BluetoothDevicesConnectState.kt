/*
 * Lets a caller register one callback that receives MPResponse-wrapped pairs of a device and its
 * connection state.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothConnectionState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

/**
 * As a fun interface, an implementation can be supplied as a single lambda.
 */
fun interface BluetoothDevicesConnectState {
    fun registerObserver(callback: (MPResponse<Pair<BluetoothDeviceModel, BluetoothConnectionState>>) -> Unit)
}
