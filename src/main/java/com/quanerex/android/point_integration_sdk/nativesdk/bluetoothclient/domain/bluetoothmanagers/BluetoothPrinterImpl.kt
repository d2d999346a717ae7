/*
 * Sends text to a Bluetooth printer through BluetoothPrinterRepository and reports the outcome
 * both to the caller's callback and as monitoring events. Both print overloads funnel into
 * sendPrinterRequest, which runs the repository request on the secondary dispatcher and then
 * registers a result callback on the repository. A thrown exception yields an error callback plus
 * an ERROR event, while a reported result yields a success callback plus a SUCCESS event. Every
 * event shares the path bluetooth/connect_printer and the fixed Type_print and origin entries
 * built by createMonitoringRequestEvent.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothPrinterResult
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothPrinterRepository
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
 * The primary dispatcher is only handed to BaseProvider as its main dispatcher, while the
 * secondary one is also kept here so the printer request can run on it, IO by default.
 */
internal class BluetoothPrinterImpl(
    private val bluetoothPrinterRepository: BluetoothPrinterRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    primaryDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseProvider(
    mainDispatcher = primaryDispatcher,
    secondaryDispatcher = secondaryDispatcher
), BluetoothPrinter {

    /**
     * This method allow to send a String tu be printed in default device
     * */
    override fun print(dataToPrint: String, callback: (MPResponse<BluetoothPrinterResult>) -> Unit) {
        // Only this default-device overload emits an IN_PROGRESS event before the request; the
        // address overload goes straight to the request.
        buildMonitoringEventByType(EventMonitoryType.IN_PROGRESS)
        sendPrinterRequest(dataToPrint, callback = callback)
    }

    /**
     * This method allow to send a String tu be printed in a custom device
     * */
    override fun print(
        dataToPrint: String,
        address: String,
        callback: (MPResponse<BluetoothPrinterResult>) -> Unit
    ) {
        sendPrinterRequest(dataToPrint, address, callback)
    }

    /**
     * A null address is what selects the repository's default device; the return value of
     * sendBluetoothPrinterRequest is ignored, because success reaches the caller only through the
     * callback registered in handlePrinterBluetoothResult.
     */
    private fun sendPrinterRequest(
        dataToPrint: String,
        address: String? = null,
        callback: (MPResponse<BluetoothPrinterResult>) -> Unit
    ) {
        runScope(dispatcher = secondaryDispatcher) {
            try {
                bluetoothPrinterRepository.sendBluetoothPrinterRequest(dataToPrint, address)
            } catch (e: Exception) {
                // The caller is told first, then an ERROR event is sent carrying e.message; when
                // the message is null the event simply lacks the message_error entry.
                invokeErrorCallback(e, callback)
                buildMonitoringEventByType(EventMonitoryType.ERROR, messageError = e.message)
            }
        }
        // Runs after the runScope call returns, on whatever thread called print, and runs even
        // when the request threw, since the catch lives inside the scope.
        handlePrinterBluetoothResult(callback)
    }

    private fun handlePrinterBluetoothResult(callback: (MPResponse<BluetoothPrinterResult>) -> Unit) {
        // Each reported result yields a success callback followed by a SUCCESS event, in that
        // order.
        bluetoothPrinterRepository.setResultCallback { printResult ->
            invokeSuccessCallback(
                printResult, callback
            )
            buildMonitoringEventByType(EventMonitoryType.SUCCESS)
        }
    }

    /**
     * isDeprecated defaults to false and no caller here overrides it, so
     * addDataToMonitorDeprecateMethod always receives false from this class.
     */
    private fun buildMonitoringEventByType(
        eventMonitoryType: EventMonitoryType,
        isDeprecated: Boolean = false,
        messageError: String? = null
    ) {
        sendMonitoringRequestEvent(
            monitoringDataSource = monitoringEventDataSource,
            eventMonitoryType = eventMonitoryType,
            monitoringRequestEvent = createMonitoringRequestEvent(isDeprecated, messageError)
        )
    }

    private fun createMonitoringRequestEvent(
        isDeprecated: Boolean,
        messageError: String? = null
    ): MonitoringRequestEvent {
        // Example: an exception with message "timeout" produces path bluetooth/connect_printer
        // with data {Type_print=string, origin=smart_app, message_error=timeout}; a success event
        // carries only the first two entries.
        val map = HashMap<String, Any>()

        map[KEY_TYPE_BITMAP] = TYPE_BITMAP_VALUE
        map[KEY_ORIGIN_PRINT] = ORIGIN_PRINT_VALUE
        messageError?.let { map[KEY_MESSAGE_ERROR] = it }

        addDataToMonitorDeprecateMethod(isDeprecated, map)

        return MonitoringRequestEvent(
            path = PATH_BLUETOOTH_PRINTER,
            data = map
        )
    }

    private companion object {
        private const val PATH_BLUETOOTH_PRINTER = "bluetooth/connect_printer"

        /**
         * This field `KEY_TYPE_BITMAP` and the metrics that involves this field are deprecated.
         * */
        @Deprecated(
            "This field `KEY_TYPE_BITMAP` and the metrics that involves this field are deprecated" +
                    "and will be removed in a future release."
        )
        const val KEY_TYPE_BITMAP = "Type_print"

        /**
         * This field `TYPE_BITMAP_VALUE` and the metrics that involves this field are deprecated.
         * */
        @Deprecated(
            "This field `TYPE_BITMAP_VALUE` and the metrics that involves this field are deprecated" +
                    "and will be removed in a future release."
        )
        const val TYPE_BITMAP_VALUE = "string"

        /**
         * This field `KEY_ORIGIN_PRINT` and the metrics that involves this field are deprecated.
         * */
        @Deprecated(
            "This field `KEY_ORIGIN_PRINT` and the metrics that involves this field are deprecated" +
                    "and will be removed in a future release."
        )
        const val KEY_ORIGIN_PRINT = "origin"

        /**
         * This field `ORIGIN_PRINT_VALUE` and the metrics that involves this field are deprecated.
         * */
        @Deprecated(
            "This field `TYPE_BITMAP_VALUE` and the metrics that involves this field are deprecated" +
                    "and will be removed in a future release."
        )
        const val ORIGIN_PRINT_VALUE = "smart_app"

        /**
         * This field `KEY_MESSAGE_ERROR` and the metrics that involves this field are deprecated.
         * */
        @Deprecated(
            "This field `KEY_MESSAGE_ERROR` and the metrics that involves this field are deprecated" +
                    "and will be removed in a future release."
        )
        const val KEY_MESSAGE_ERROR = "message_error"
    }
}
