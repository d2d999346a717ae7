package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDiscoverDevices
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothDiscoveryState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothDetectorAction
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothDevicesRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * `BluetoothDiscoverDevicesImpl` implements the functionality to discover Bluetooth devices and retrieve paired devices.
 * It interacts with `BluetoothDevicesRepository` to perform the operations and `MonitoringEventDataSource` for monitoring events.
 *
 * @param bluetoothDevicesRepository Repository responsible for handling Bluetooth devices operations.
 * @param monitoringEventDataSource Data source for monitoring Bluetooth events.
 * @param secondaryDispatcher The coroutine dispatcher used for background operations.
 * @param mainDispatcher The coroutine dispatcher used for operations on the main thread (default is `Dispatchers.Main`).
 *
 */
internal class BluetoothDiscoverDevicesImpl(
    private val bluetoothDevicesRepository: BluetoothDevicesRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BaseProvider(mainDispatcher, secondaryDispatcher), BluetoothDiscoverDevices {

    /**
     * Retrieves the list of paired Bluetooth devices.
     *
     * @param callback Callback function to receive the list of paired devices or an error response.
     */
    override fun getPairedDevices(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        // Every call records IN_PROGRESS first, so each later SUCCESS or ERROR event has a
        // matching start under the same path.
        buildMonitoringRequestEvent(EventMonitoryType.IN_PROGRESS)
        // The request only reports failures directly; the device list itself arrives later through
        // the callback registered below, not as a return value here.
        runScope(secondaryDispatcher) { sendPairedDevicesRequest(callback) }
        setPairedDevicesCallback(callback)
    }

    /**
     * Sends a request to the Bluetooth repository to retrieve paired devices.
     *
     * @param callback Callback function to handle the response.
     */
    private suspend fun sendPairedDevicesRequest(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        try {
            val action = BluetoothDetectorAction.GET_PAIRED_DEVICES
            bluetoothDevicesRepository.sendDetectorRequest(action)
        } catch (e: Exception) {
            // Only a thrown exception reaches this branch; the caller gets an error response and
            // the ERROR event carries no message text.
            invokeErrorCallback(e, callback)
            buildMonitoringRequestEvent(EventMonitoryType.ERROR)
        }
    }

    /**
     * Sets the callback to receive the list of paired devices from the repository.
     *
     * @param callback Callback function to handle the response.
     */
    private fun setPairedDevicesCallback(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        // Each time the repository delivers a list, the caller gets a success response and a
        // SUCCESS event is sent.
        bluetoothDevicesRepository.setPairedDevicesCallback {
            invokeSuccessCallback(it, callback)
            buildMonitoringRequestEvent(EventMonitoryType.SUCCESS)
        }
    }

    /**
     * Retrieves the list of paired Bluetooth printer devices.
     *
     * @param callback Callback function to receive the list of paired printer devices or an error response.
     */
    override fun getPairedPrinterDevices(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        // Uses the same flow and monitoring path as paired devices; only the detector action and
        // the repository callback differ.
        buildMonitoringRequestEvent(EventMonitoryType.IN_PROGRESS)
        runScope(secondaryDispatcher) { sendPairedPrintersRequest(callback) }
        setPairedPrintersCallback(callback)
    }

    /**
     * Sends a request to the Bluetooth repository to retrieve paired printer devices.
     *
     * @param callback Callback function to handle the response.
     */
    private suspend fun sendPairedPrintersRequest(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        try {
            val action = BluetoothDetectorAction.GET_PRINTER_PAIRED_DEVICES
            bluetoothDevicesRepository.sendDetectorRequest(action)
        } catch (e: Exception) {
            invokeErrorCallback(e, callback)
            buildMonitoringRequestEvent(EventMonitoryType.ERROR)
        }
    }

    /**
     * Sets the callback to receive the list of paired printer devices from the repository.
     *
     * @param callback Callback function to handle the response.
     */
    private fun setPairedPrintersCallback(callback: (MPResponse<List<BluetoothDeviceModel>>) -> Unit) {
        bluetoothDevicesRepository.setPairedPrintersCallback {
            invokeSuccessCallback(it, callback)
            buildMonitoringRequestEvent(EventMonitoryType.SUCCESS)
        }
    }

    /**
     * Starts scanning for Bluetooth devices.
     *
     * @param callback Callback function to receive the Bluetooth discovery state or an error response.
     */
    override fun startDiscovery(callback: (MPResponse<BluetoothDiscoveryState>) -> Unit) {
        // Unlike the paired-device calls, discovery sends no IN_PROGRESS event before the request.
        runScope(secondaryDispatcher) {
            try {
                val action = BluetoothDetectorAction.START_DISCOVERY
                bluetoothDevicesRepository.sendDetectorRequest(action)
            } catch (e: Exception) {
                invokeErrorCallback(e, callback)
                // This is the only error event that includes the exception message, under the
                // "message_error" key.
                buildMonitoringRequestEvent(
                    eventMonitoryType = EventMonitoryType.ERROR,
                    messageError = e.message,
                )
            }
        }
        // Each discovery state the repository reports is passed on as a separate success response
        // with its own SUCCESS event.
        bluetoothDevicesRepository.setDiscoveryStateCallback {
            invokeSuccessCallback(it, callback)
            buildMonitoringRequestEvent(EventMonitoryType.SUCCESS)
        }
    }

    /**
     * Builds and sends a monitoring event for the Bluetooth discovery process.
     *
     * @param eventMonitoryType The type of monitoring event (IN_PROGRESS, SUCCESS, ERROR).
     * @param isDeprecated Indicates if the method being called is deprecated.
     * @param messageError Optional error message to be included in the monitoring event.
     */
    private fun buildMonitoringRequestEvent(
        eventMonitoryType: EventMonitoryType,
        isDeprecated: Boolean = false,
        messageError: String? = null,
    ) {
        val data = HashMap<String, Any>()
        // The key is added only for a non-null message, so SUCCESS and IN_PROGRESS events never
        // contain it.
        messageError?.let {
            data[KEY_MESSAGE_ERROR] = it
        }
        // Every caller here uses the default, so isDeprecated is always false for events built by
        // this class.
        addDataToMonitorDeprecateMethod(isDeprecated, data)
        // All events from this class share the "bluetooth/scan" path, whether they come from
        // paired devices, paired printers or discovery, and are told apart only by their event
        // type.
        sendMonitoringRequestEvent(
            monitoringEventDataSource,
            eventMonitoryType,
            MonitoringRequestEvent(
                PATH_BLUETOOTH_DISCOVER_DEVICES,
                data,
            ),
        )
    }

    /**
     * Companion object with constants used in the class.
     */
    private companion object {
        // Error key for monitoring events
        const val KEY_MESSAGE_ERROR = "message_error"
        // Path for Bluetooth discovery monitoring events
        const val PATH_BLUETOOTH_DISCOVER_DEVICES = "bluetooth/scan"
    }
}
