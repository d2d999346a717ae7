/*
 * Starts Bluetooth pair and unpair requests for a device address, reports the outcome to a
 * caller-supplied callback and sends monitoring events around each step. Each public call first
 * sends an in-progress event, then launches the repository request on the secondary dispatcher,
 * then registers a result callback with the repository. Success reaches the caller only through
 * that repository callback, while exceptions thrown by the request reach it through the catch in
 * sendPairingRequest. Every monitoring event uses one path and carries a map built from whichever
 * optional fields are non-null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothDevicesPairing
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothBondState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothPairingAction
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothPairingRepository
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
 * The secondary dispatcher is kept as a field because runScope is given it for the request, while
 * the main dispatcher is only handed to BaseProvider.
 */
internal class BluetoothDevicesPairingImpl(
    private val bluetoothPairingRepository: BluetoothPairingRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(mainDispatcher, secondaryDispatcher), BluetoothDevicesPairing {

    /**
     * Path and map keys for monitoring events; the two action strings are stored under
     * KEY_BLUETOOTH_OPERATION so pairing and unpairing events can be told apart.
     */
    companion object {
        private const val PATH_BLUETOOTH_PAIRING = "bluetooth/pairing"
        private const val KEY_DEVICE_RESULT = "device_result"
        private const val KEY_MESSAGE_ERROR = "message_error"
        private const val KEY_BLUETOOTH_OPERATION = "operation_type"
        private const val ACTION_BLUETOOTH_PAIRING = "pairing"
        private const val ACTION_BLUETOOTH_UNPAIRING = "unpairing"
    }

    override fun pairDevice(
        address: String,
        callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit
    ) {
        // Sent before the request is launched, so an in-progress event tagged "pairing" is
        // recorded even if the request later fails.
        sendEventMonitoryType(type = EventMonitoryType.IN_PROGRESS, ACTION_BLUETOOTH_PAIRING)
        runScope(
            dispatcher = secondaryDispatcher
        ) {
            sendPairingRequest(
                address,
                BluetoothPairingAction.DEVICE_PAIR,
                callback
            )
        }
        // The success event and the caller's success callback both come from this repository
        // callback, not from the launched block.
        setCallbackPairingResult(ACTION_BLUETOOTH_PAIRING, callback)
    }

    override fun unPairDevice(
        address: String,
        callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit
    ) {
        sendEventMonitoryType(type = EventMonitoryType.IN_PROGRESS, ACTION_BLUETOOTH_UNPAIRING)
        runScope(
            dispatcher = secondaryDispatcher
        ) {
            sendPairingRequest(
                address,
                BluetoothPairingAction.DEVICE_UNPAIR,
                callback
            )
        }
        // Same flow as pairDevice, with the success event tagged "unpairing".
        setCallbackPairingResult(ACTION_BLUETOOTH_UNPAIRING, callback)
    }

    /**
     * Runs inside the launched block; any exception from the repository is turned into an error
     * callback plus an ERROR event instead of escaping the coroutine.
     */
    private suspend fun sendPairingRequest(
        address: String,
        pairingAction: BluetoothPairingAction,
        callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit
    ) {
        try {
            bluetoothPairingRepository.sendPairingRequest(pairingAction, address)
        } catch (e: Exception) {
            invokeErrorCallback(e, callback)
            // No action is passed here, so an error event has no operation_type entry and does not
            // say whether pairing or unpairing failed.
            sendEventMonitoryType(
                type = EventMonitoryType.ERROR,
                messageError = e.message
            )
        }
    }

    private fun setCallbackPairingResult(
        action: String? = null,
        callback: (MPResponse<Pair<BluetoothBondState, BluetoothDeviceModel>>) -> Unit
    ) {
        bluetoothPairingRepository.setPairingResultCallback {
            // The result's second element is the device model, and its name is logged under
            // device_result.
            invokeSuccessCallback(it, callback)
            sendEventMonitoryType(
                type = EventMonitoryType.SUCCESS,
                action = action,
                deviceParingName = it.second.name
            )
        }
    }

    /**
     * Every call in this class leaves isDeprecate false, so the deprecate helper always receives
     * false from here.
     */
    private fun sendEventMonitoryType(
        type: EventMonitoryType,
        action: String? = null,
        deviceParingName: String? = null,
        messageError: String? = null,
        isDeprecate: Boolean = false
    ) {
        sendMonitoringRequestEvent(
            monitoringDataSource = monitoringEventDataSource,
            eventMonitoryType = type,
            monitoringRequestEvent = MonitoringRequestEvent(
                path = PATH_BLUETOOTH_PAIRING,
                createDataMonitoring(
                    action = action,
                    deviceParingName = deviceParingName,
                    messageError = messageError,
                    isDeprecate = isDeprecate,
                )
            )
        )
    }

    private fun createDataMonitoring(
        action: String? = null,
        deviceParingName: String? = null,
        messageError: String? = null,
        isDeprecate: Boolean = false
    ): HashMap<String, Any> {
        // Only non-null arguments become entries; for a pairing success on a device named
        // "Reader", the map holds operation_type to "pairing" and device_result to "Reader".
        val data = HashMap<String, Any>()

        action?.let {
            data[KEY_BLUETOOTH_OPERATION] = it
        }
        messageError?.let {
            data[KEY_MESSAGE_ERROR] = it
        }
        deviceParingName?.let {
            data[KEY_DEVICE_RESULT] = it
        }
        // Runs after the optional fields are set and is given the same map, so whatever it changes
        // lands in the map that is returned.
        addDataToMonitorDeprecateMethod(isDeprecate, data)
        return data
    }
}
