/*
 * Builds a Bluetooth messenger request addressed to the clear-broadcast manager and hands it to
 * the message data source. The request has no action or params, and this class subscribes to
 * nothing, so no reply is read here.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType

internal class BluetoothLifecycleRepository(
    private val messageDataSource: MessageDataSource
) {

    companion object {
        const val MANAGER_CLEAR_BROADCAST = "clear_broadcast"
    }

    suspend fun sendClearBroadcastRequest() {
        val requestData = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_CLEAR_BROADCAST
        )

        messageDataSource.sendMessage(requestData)
    }
}
