/*
 * Sends ignitor actions through the shared message data source and turns each reply it is notified
 * of into one Boolean for a single callback. The instance subscribes itself when it is
 * constructed, so replies carrying either expected key reach onNotify right away. A callback set
 * later replaces the default no-op, and a reply that arrives before then is dropped.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothIgnitorAction

internal class BluetoothIgnitorRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    companion object {
        const val MANAGER_BLUETOOTH_IGNITOR = "ignitor_manager"
        const val KEY_IGNITOR_RESULT = "state_result_ignitor"
        const val KEY_STATUS_IGNITOR = "state_bluetooth"
    }

    @VisibleForTesting
    internal var resultCallback: (ignitorState: Boolean) -> Unit = {}

    init {
        messageDataSource.addSubscriber(this)
    }

    fun setResultCallback(callback: (ignitorState: Boolean) -> Unit) {
        resultCallback = callback
    }

    /**
     * The status key wins when both keys are present, and a bundle with neither key yields false.
     */
    override fun onNotify(bundle: Bundle) {
        val isBoolean = when {
            bundle.containsKey(KEY_STATUS_IGNITOR) -> bundle.getBoolean(KEY_STATUS_IGNITOR)
            bundle.containsKey(KEY_IGNITOR_RESULT) -> bundle.getBoolean(KEY_IGNITOR_RESULT)
            else -> false
        }
        resultCallback.invoke(isBoolean)
    }

    override fun getKeysExpected() = listOf(KEY_STATUS_IGNITOR, KEY_IGNITOR_RESULT)

    /**
     * The action is sent as its value with no params bundle. The outcome comes back later through
     * onNotify, not as a return value.
     */
    suspend fun sendIgnitorRequest(ignitorAction: BluetoothIgnitorAction) {
        val requestData = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_BLUETOOTH_IGNITOR,
            action = ignitorAction.value
        )

        messageDataSource.sendMessage(requestData)
    }
}
