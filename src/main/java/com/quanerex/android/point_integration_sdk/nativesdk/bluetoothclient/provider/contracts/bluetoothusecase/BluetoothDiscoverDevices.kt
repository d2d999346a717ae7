package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothDiscoveryState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

/**
 * Discovery progress reaches the one startDiscovery callback as BluetoothDiscoveryState values of
 * several types. The paired-device queries instead answer with a whole list, which may be empty.
 */
interface BluetoothDiscoverDevices {
    /**
     * Callback receiving [BluetoothDiscoveryState] updates of the discovery.
     * */
    fun startDiscovery(callback: (MPResponse<BluetoothDiscoveryState>) -> Unit)

    /**
     * Callback containing the paired [BluetoothDeviceModel] devices.
     * */
    fun getPairedDevices(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit)

    /**
     * Callback containing the paired [BluetoothDeviceModel] printer devices.
     * */
    fun getPairedPrinterDevices(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit)
}
