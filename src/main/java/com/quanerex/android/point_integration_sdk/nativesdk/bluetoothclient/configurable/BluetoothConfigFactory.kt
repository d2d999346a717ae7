/*
 * Wires the Bluetooth stack for one SDK setup. One message source feeds five repositories, each
 * repository is wrapped by the matching use-case implementation, and the five results are bundled
 * into a BluetoothConfig. Requests go from a use-case object through its repository to
 * messageDataSource, and every use case reports to the single monitoringEventDataSource passed in.
 * The factory keeps no state, so each call to make builds a fresh, unshared set of objects.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothDevicesConnectStateImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothDevicesPairingImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothDiscoverDevicesImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothIgnitorImpl
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothPrinterImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothDevicesConnectStateRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothDevicesRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothIgnitorRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothPairingRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource

internal object BluetoothConfigFactory {

    fun make(
        messageDataSource: MessageDataSource,
        monitoringEventDataSource: MonitoringEventDataSource
    ): BluetoothConfig {
        // All five repositories share the same messageDataSource instance, but none is reused
        // across make calls.
        val ignitorRepository = BluetoothIgnitorRepository(messageDataSource)
        val devicesRepository = BluetoothDevicesRepository(messageDataSource)
        val pairingRepository = BluetoothPairingRepository(messageDataSource)
        val connectStateRepository = BluetoothDevicesConnectStateRepository(messageDataSource)
        val printerRepository = BluetoothPrinterRepository(messageDataSource)

        // Each implementation gets only its own repository plus the shared monitoring source; any
        // dispatcher parameters stay at their defaults, which for the connect-state observer are
        // IO and Main.
        val ignitor = BluetoothIgnitorImpl(ignitorRepository, monitoringEventDataSource)
        val discover = BluetoothDiscoverDevicesImpl(devicesRepository, monitoringEventDataSource)
        val paring = BluetoothDevicesPairingImpl(pairingRepository, monitoringEventDataSource)
        val printer = BluetoothPrinterImpl(printerRepository, monitoringEventDataSource)
        val connectObserver =
            BluetoothDevicesConnectStateImpl(connectStateRepository, monitoringEventDataSource)

        // Arguments follow the BluetoothConfig constructor order: ignitor, discover, paring,
        // printer, connectObserver.
        return BluetoothConfig(ignitor, discover, paring, printer, connectObserver)
    }

}
