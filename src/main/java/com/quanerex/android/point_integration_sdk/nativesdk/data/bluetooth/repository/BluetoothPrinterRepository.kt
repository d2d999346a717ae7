/*
 * Sends text to a Bluetooth printer through the shared message data source and maps the printer's
 * string reply to a BluetoothPrinterResult for one optional callback. The repository subscribes
 * itself when it is constructed. sendBluetoothPrinterRequest builds the params bundle, and
 * onNotify reads the PRINTER_RESULT string and converts it by enum name. When no callback has been
 * set, a reply is only logged through Beat.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothPrinterResult
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothPrinterRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    companion object {
        const val MANAGER_BLUETOOTH_PRINTER = "printer_manager"
        const val KEY_DATA_TO_PRINTER = "DATA_TO_PRINTER"
        const val KEY_PRINTER_RESULT = "PRINTER_RESULT"
        /**
         * Holds the same string value as the pairing repository's pair-params key, so the printer
         * manager receives the address under that key.
         */
        const val KEY_DEVICES_ADDRESS = "bluetoothPairParams"
        const val MESSAGE_PARAMETER_BUNDLE_NOT_FOUND = "The bundle not contains DeviceBond key."
    }

    internal var bluetoothPrinterCallback: ((BluetoothPrinterResult) -> Unit)? = null

    init {
        messageDataSource.addSubscriber(this)
    }

    override fun onNotify(bundle: Bundle) {
        val dataFound = bundle.getString(KEY_PRINTER_RESULT)
        // The elvis branch runs only when the callback is null, because invoke otherwise returns
        // Unit.
        bluetoothPrinterCallback?.invoke(getPrinterResult(dataFound))
            ?: registerBeatErrorMessage(MESSAGE_PARAMETER_BUNDLE_NOT_FOUND)
    }

    override fun getKeysExpected() = listOf(KEY_PRINTER_RESULT)

    private fun registerBeatErrorMessage(message: String) {
        Beat.e(this, message)
    }

    fun setResultCallback(callback: (BluetoothPrinterResult) -> Unit) {
        bluetoothPrinterCallback = callback
    }

    suspend fun sendBluetoothPrinterRequest(dataToPrint: String, address: String? = null) {
        val dataBundle = createPrintDataBundle(dataToPrint, address)

        val requestData = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_BLUETOOTH_PRINTER,
            paramsBundle = dataBundle
        )

        messageDataSource.sendMessage(requestData)
    }

    /**
     * A null address leaves the address key out entirely; for example, ("Hello", null) yields a
     * bundle holding only DATA_TO_PRINTER.
     */
    private fun createPrintDataBundle(dataToPrint: String, address: String?) =
        address?.let {
            bundleOf(
                KEY_DEVICES_ADDRESS to it,
                KEY_DATA_TO_PRINTER to dataToPrint
            )
        } ?: bundleOf(
            KEY_DATA_TO_PRINTER to dataToPrint
        )

    /**
     * Matching is by exact enum name, and any other string, including null from a missing key, is
     * treated as SUCCESS. So "CONNECTION_FAILED" maps to CONNECTION_FAILED, while
     * "connection_failed" maps to SUCCESS.
     */
    private fun getPrinterResult(
        dataResponse: String?
    ): BluetoothPrinterResult =
        when (dataResponse) {
            BluetoothPrinterResult.ERROR_DATA_TO_PRINT_NULL.name -> BluetoothPrinterResult.ERROR_DATA_TO_PRINT_NULL
            BluetoothPrinterResult.NEED_SELECTION_DEVICE.name -> BluetoothPrinterResult.NEED_SELECTION_DEVICE
            BluetoothPrinterResult.ERROR_UNDEFINED.name -> BluetoothPrinterResult.ERROR_UNDEFINED
            BluetoothPrinterResult.ERROR_PRINTER_NOT_FOUND.name -> BluetoothPrinterResult.ERROR_PRINTER_NOT_FOUND
            BluetoothPrinterResult.CONNECTION_FAILED.name -> BluetoothPrinterResult.CONNECTION_FAILED
            else -> BluetoothPrinterResult.SUCCESS
        }
}
