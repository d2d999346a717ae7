package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothPrinterResult
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

/**
 * The overloads differ only by address. After NEED_SELECTION_DEVICE from the default print, the
 * caller must retry with a chosen address.
 */
interface BluetoothPrinter {
    /**
     * Print data using a default printer.
     * Callback containing [BluetoothPrinterResult], when result is NEED_SELECTION_DEVICE a printer has to be chosen and the address based print used.
     * */
    fun print(dataToPrint: String, callback: (MPResponse<BluetoothPrinterResult>) -> Unit)

    /**
     * Print data to a specific device using its address.
     * Callback containing [MPResponse] with the [BluetoothPrinterResult] of the print.
     * */
    fun print(dataToPrint: String, address: String, callback: (MPResponse<BluetoothPrinterResult>) -> Unit)
}
