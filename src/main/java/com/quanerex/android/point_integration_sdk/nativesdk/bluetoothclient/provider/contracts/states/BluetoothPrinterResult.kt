/*
 * Outcomes delivered by both BluetoothPrinter print overloads, wrapped in MPResponse.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states

enum class BluetoothPrinterResult {
    CONNECTION_FAILED,
    ERROR_UNDEFINED,
    SUCCESS,
    NEED_SELECTION_DEVICE,
    ERROR_DATA_TO_PRINT_NULL,
    ERROR_PRINTER_NOT_FOUND
}
