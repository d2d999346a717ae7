/*
 * Contract for bonding or unbonding a device chosen by address, reporting the bond state and
 * device through a callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothBondState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface BluetoothDevicesPairing {
    /**
     * Pairs here put the bond state first, while the connection observer puts the device first.
     */
    fun pairDevice(address: String, callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit)
    fun unPairDevice(address: String, callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit)
}
