/*
 * Integer action codes sent as the action field of bluetooth detector requests.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model

enum class BluetoothDetectorAction(val value: Int) {
    GET_PAIRED_DEVICES(1),
    START_DISCOVERY(2),
    GET_PRINTER_PAIRED_DEVICES(3)
}
