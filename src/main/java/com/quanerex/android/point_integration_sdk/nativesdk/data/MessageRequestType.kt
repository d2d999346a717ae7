/*
 * The kinds of request a message can carry, each paired with a fixed string value; both
 * repositories here send the bluetooth request kind.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data

enum class MessageRequestType(val value: String) {
    MESSENGER_BLUETOOTH_REQUEST("bluetooth_request"),
    MESSENGER_BITMAP_PRINTER_REQUEST("bitmap_printer_request"),
    MESSENGER_MONITORING_REQUEST("monitoring_request"),
    MESSENGER_LANDING_REQUEST("landing_request"),
    MESSENGER_PAYMENT_METHODS_REQUEST("get_payment_methods_request"),
    MESSENGER_GET_PAYMENT_STATUS_REQUEST("get_payment_status_request")
}
