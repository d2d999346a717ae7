/*
 * Watches Bluetooth connection state for a caller. registerObserver fires one connect-state
 * request on a background dispatcher and installs a repository callback that forwards each
 * reported (device, state) pair to the caller. Every step also emits a monitoring event under a
 * single path. An IN_PROGRESS event follows a sent request, and an ERROR event carries the
 * exception message on failure. A SUCCESS event holds the device and state names for each update.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDevicesConnectState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothConnectionState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothDevicesConnectStateRepository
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
 * Dispatchers default to IO for background work and Main for the base class; secondaryDispatcher
 * is also kept as a field because registerObserver launches on it directly.
 */
internal class BluetoothDevicesConnectStateImpl(
    private val bluetoothDevicesConnectStateRepository: BluetoothDevicesConnectStateRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(mainDispatcher, secondaryDispatcher), BluetoothDevicesConnectState {

    /**
     * The caller's callback can fire more than once: once if the request fails and once per update
     * the repository delivers, each wrapped in an MPResponse.
     */
    override fun registerObserver(
        callback: (MPResponse<Pair<BluetoothDeviceModel, BluetoothConnectionState>>) -> Unit
    ) {
        // The request runs through runScope on secondaryDispatcher, while the repository callback
        // below is installed from the calling thread.
        runScope(secondaryDispatcher) {
            try {
                bluetoothDevicesConnectStateRepository.sendConnectStateRequest()
                // IN_PROGRESS is sent only after sendConnectStateRequest returns without throwing;
                // if this monitoring call throws, the catch below reports that to the caller as an
                // error too.
                sendEventMonitoryType(eventMonitoryType = EventMonitoryType.IN_PROGRESS)
            } catch (exception: Exception) {
                // The caller hears of the failure before the ERROR event is recorded, and only
                // exception.message, which may be null, goes into the event.
                invokeErrorCallback(exception, callback)
                sendEventMonitoryType(
                    EventMonitoryType.ERROR,
                    messageError = exception.message
                )
            }
        }

        // Each delivered pair reaches the caller through invokeSuccessCallback first and is then
        // logged as a SUCCESS event with that pair.
        bluetoothDevicesConnectStateRepository.setDevicesConnectStateCallback {
            invokeSuccessCallback(it, callback)
            sendEventMonitoryType(
                eventMonitoryType = EventMonitoryType.SUCCESS,
                deviceConnectState = it
            )
        }
    }

    companion object {
        /**
         * Every event from this class uses this path, whatever its type.
         */
        private const val PATH_DEVICES_CONNECT = "bluetooth/get_state"
        private const val KEY_CONNECT_DEVICE = "connect_device"
        private const val KEY_DEVICE_RESULT = "device_result"
        private const val KEY_MESSAGE_ERROR = "message_error"
    }

    /**
     * Builds the event payload and sends it with monitoringEventDataSource; which optional
     * arguments are non-null decides which keys the payload has.
     */
    private fun sendEventMonitoryType(
        eventMonitoryType: EventMonitoryType,
        deviceConnectState: Pair<BluetoothDeviceModel, BluetoothConnectionState>? = null,
        messageError: String? = null
    ) {
        sendMonitoringRequestEvent(
            monitoringDataSource = monitoringEventDataSource,
            eventMonitoryType = eventMonitoryType,
            monitoringRequestEvent = MonitoringRequestEvent(
                path = PATH_DEVICES_CONNECT,
                data = createDataMonitoring(deviceConnectState, messageError)
            )
        )
    }

    private fun createDataMonitoring(
        deviceConnectState: Pair<BluetoothDeviceModel, BluetoothConnectionState>? = null,
        messageError: String? = null
    ): HashMap<String, Any> {
        // Keys appear only for non-null inputs: with messageError "timeout" and no pair, the map
        // holds just message_error="timeout", and with both null it is empty before the call
        // below.
        val map = HashMap<String, Any>()
        if (messageError != null) {
            map[KEY_MESSAGE_ERROR] = messageError
        }
        if (deviceConnectState != null) {
            // Only the device's name and the state's name are recorded, not the objects
            // themselves.
            map[KEY_CONNECT_DEVICE] = deviceConnectState.first.name
            map[KEY_DEVICE_RESULT] = deviceConnectState.second.name
        }
        // The same map instance is passed with false to addDataToMonitorDeprecateMethod and then
        // returned, so anything that call puts into it becomes part of the event data.
        addDataToMonitorDeprecateMethod(
            false,
            data = map
        )
        return map
    }
}
