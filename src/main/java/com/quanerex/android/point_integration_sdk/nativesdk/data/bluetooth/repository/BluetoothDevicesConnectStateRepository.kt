/*
 * Turns connection-state messages from the message source into a device-and-state pair that is
 * handed to a single callback. Construction registers the repository as a subscriber, so bundles
 * arrive through onNotify, and sendConnectStateRequest asks for the state using the default
 * action. onNotify reads the nested device bundle, rejects a device with an empty address, and
 * maps the connect_result string to a state. Any missing piece is logged through Beat.e and does
 * not reach the callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothConnectionState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothDevicesConnectStateRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    @VisibleForTesting
    internal var devicesConnectStateCallback:
        ((Pair<BluetoothDeviceModel, BluetoothConnectionState>) -> Unit)? = null

    /**
     * If a notification arrives before setDevicesConnectStateCallback has run,
     * invokeStateConnectionCallback logs an error and the result is dropped.
     */
    init {
        messageDataSource.addSubscriber(this)
    }

    fun setDevicesConnectStateCallback(
        callback: (Pair<BluetoothDeviceModel, BluetoothConnectionState>) -> Unit
    ) {
        devicesConnectStateCallback = callback
    }

    override fun onNotify(bundle: Bundle) {
        // The device travels as a bundle nested under KEY_CONNECT_DEVICE, while the result string
        // sits on the outer bundle, so both are passed on.
        bundle.getBundle(KEY_CONNECT_DEVICE)?.let {
            validateDeviceConnectionState(it.getDeviceModelFromBundle(), bundle)
        } ?: registerErrorBeatMessage(MESSAGE_MISSING_KEY_CONNECT_DEVICE_PARAM)
    }

    private fun validateDeviceConnectionState(
        deviceModel: BluetoothDeviceModel,
        bundleResult: Bundle
    ) {
        // An empty address counts as invalid device information, and the state string is read only
        // after the address passes this check.
        if (deviceModel.address.isNotEmpty()) {
            invokeStateConnectionCallback(
                deviceModel,
                getStateConnection(bundleResult.getString(KEY_CONNECT_RESULT))
            )
        } else registerErrorBeatMessage(MESSAGE_WRONG_DEVICE_INFO)
    }

    private fun invokeStateConnectionCallback(
        deviceModel: BluetoothDeviceModel,
        connectState: BluetoothConnectionState
    ) {
        devicesConnectStateCallback?.invoke(deviceModel to connectState)
            ?: registerErrorBeatMessage(MESSAGE_DEVICES_CONNECT_STATE_CALLBACK)
    }

    private fun registerErrorBeatMessage(connectErrorMessage: String) {
        Beat.e(this, connectErrorMessage)
    }

    override fun getKeysExpected(): List<String> = listOf(KEY_CONNECT_RESULT)

    suspend fun sendConnectStateRequest() {
        // No action or parameters are given, so the request carries action -1 and a null parameter
        // bundle.
        messageDataSource.sendMessage(
            MessageRequestData(
                MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                MANAGER_DEVICES_CONNECT_STATE
            )
        )
    }

    private fun getStateConnection(connectResult: String?): BluetoothConnectionState {
        // Matching is exact and case-sensitive, so "connected" and a null result both map to
        // UNDEFINED.
        return when (connectResult) {
            "CONNECTED" -> {
                BluetoothConnectionState.CONNECTED
            }
            "DISCONNECTED" -> {
                BluetoothConnectionState.DISCONNECTED
            }
            else -> {
                BluetoothConnectionState.UNDEFINED
            }
        }
    }

    companion object {
        const val KEY_CONNECT_DEVICE = "connect_devices_result"
        const val KEY_CONNECT_RESULT = "connect_result"
        const val MANAGER_DEVICES_CONNECT_STATE = "bluetoothConnect"
        const val MESSAGE_WRONG_DEVICE_INFO =
            "Device information is invalid."
        const val MESSAGE_MISSING_KEY_CONNECT_DEVICE_PARAM =
            "The bundle not contains $KEY_CONNECT_DEVICE key."
        const val MESSAGE_DEVICES_CONNECT_STATE_CALLBACK =
            "The callback to devices connect state does not assigned."
    }
}
