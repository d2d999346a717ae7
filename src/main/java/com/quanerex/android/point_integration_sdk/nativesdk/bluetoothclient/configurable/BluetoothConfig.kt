/*
 * Groups the five Bluetooth use-case objects into one immutable value: power control, discovery,
 * pairing, printing and connection-state observation.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDevicesConnectState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDevicesPairing
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDiscoverDevices
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothIgnitor
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothPrinter

/**
 * As a data class, equality and copy work field by field; BluetoothConfigFactory.make fills each
 * field with its matching implementation.
 */
data class BluetoothConfig(
    val ignitor: BluetoothIgnitor,
    val discover: BluetoothDiscoverDevices,
    val paring: BluetoothDevicesPairing,
    val printer: BluetoothPrinter,
    val connectObserver: BluetoothDevicesConnectState
)
