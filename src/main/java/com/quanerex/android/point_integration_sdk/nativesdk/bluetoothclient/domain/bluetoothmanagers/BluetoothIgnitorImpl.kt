/*
 * Drives Bluetooth on, off and state queries through a repository and reports each outcome both to
 * the caller and to a monitoring data source. All three public entry points funnel into one
 * handler, which sends the request on the secondary dispatcher and then registers a result
 * callback on the repository. If the send fails, the caller gets an error response; the Boolean
 * result arrives later through the repository callback as a success response. Each step emits a
 * monitoring event under the same path, with a payload shaped by the action and by any error
 * message.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothIgnitor
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothIgnitorAction
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothIgnitorAction.BLUETOOTH_OFF
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothIgnitorAction.BLUETOOTH_ON
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothIgnitorAction.BLUETOOTH_STATE
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothIgnitorRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType.ERROR
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType.IN_PROGRESS
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType.SUCCESS
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class BluetoothIgnitorImpl(
    private val bluetoothIgnitorRepository: BluetoothIgnitorRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(mainDispatcher, secondaryDispatcher), BluetoothIgnitor {

    override fun turnOn(callback: (MPResponse<Boolean>) -> Unit) {
        handleIgnitorResult(callback, BLUETOOTH_ON)
    }

    override fun turnOff(callback: (MPResponse<Boolean>) -> Unit) {
        handleIgnitorResult(callback, BLUETOOTH_OFF)
    }

    override fun getCurrentState(callback: (MPResponse<Boolean>) -> Unit) {
        handleIgnitorResult(callback, BLUETOOTH_STATE)
    }

    private fun handleIgnitorResult(
        callback: (MPResponse<Boolean>) -> Unit,
        ignitorAction: BluetoothIgnitorAction
    ) {
        // A failed send yields the error callback plus an ERROR event, while a successful send
        // only records IN_PROGRESS, so the caller hears nothing until the repository reports a
        // result.
        runScope(secondaryDispatcher) {
            try {
                bluetoothIgnitorRepository.sendIgnitorRequest(ignitorAction)
                buildMonitoringRequestEvent(IN_PROGRESS, ignitorAction)
            } catch (exception: Exception) {
                invokeErrorCallback(exception, callback)
                buildMonitoringRequestEvent(
                    eventMonitoryType = ERROR,
                    action = ignitorAction,
                    messageResponse = exception.message
                )
            }
        }
        // This runs after runScope is called and even when the send threw, so a result later
        // reported by the repository still reaches this caller as a success response.
        bluetoothIgnitorRepository.setResultCallback { isEnable ->
            invokeSuccessCallback(isEnable, callback)
            buildMonitoringRequestEvent(SUCCESS, ignitorAction, actionResult = isEnable)
        }
    }

    private fun buildMonitoringRequestEvent(
        eventMonitoryType: EventMonitoryType,
        action: BluetoothIgnitorAction,
        actionResult: Boolean = false,
        messageResponse: String? = null
    ) {
        val data = createMonitoringData(
            messageError = messageResponse,
            action = action,
            actionResult = actionResult
        )
        sendMonitoringRequestEvent(
            monitoringEventDataSource,
            eventMonitoryType,
            MonitoringRequestEvent(PATH_IGNITOR_BLUETOOTH, data)
        )
    }

    private fun createMonitoringData(
        action: BluetoothIgnitorAction,
        actionResult: Boolean,
        messageError: String? = null
    ): HashMap<String, Any> {
        val data: HashMap<String, Any> = HashMap()

        // A non-null error message gives a payload holding only that message; a null message,
        // including an exception that has none, falls through to the action payload.
        messageError?.let {
            data[KEY_MESSAGE_ERROR] = it
        } ?: run {
            data[KEY_ACTION] = getActionByIgnitor(action)
            // Only state queries record the result. For example, BLUETOOTH_STATE with actionResult
            // true gives action "get_state" and action_result "enable", while on and off events
            // carry just the action.
            if (action == BLUETOOTH_STATE) {
                data[KEY_ACTION_RESULT] =
                    if (actionResult) ACTION_BLUETOOTH_ON else ACTION_BLUETOOTH_OFF
            }
        }

        addDataToMonitorDeprecateMethod(false, data)
        
        return data
    }

    /**
     * Because this when is used as an expression, it must cover every BluetoothIgnitorAction, so
     * adding an action will not compile until it gets a label here.
     */
    private fun getActionByIgnitor(action: BluetoothIgnitorAction): Any = when (action) {
        BLUETOOTH_ON -> ACTION_BLUETOOTH_ON
        BLUETOOTH_OFF -> ACTION_BLUETOOTH_OFF
        BLUETOOTH_STATE -> ACTION_BLUETOOTH_STATE
    }

    companion object {
        private const val KEY_ACTION = "action"
        private const val KEY_MESSAGE_ERROR = "message_error"
        private const val KEY_ACTION_RESULT = "action_result"
        private const val PATH_IGNITOR_BLUETOOTH = "bluetooth/tools"
        private const val ACTION_BLUETOOTH_ON = "enable"
        private const val ACTION_BLUETOOTH_OFF = "disable"
        private const val ACTION_BLUETOOTH_STATE = "get_state"
    }
}
