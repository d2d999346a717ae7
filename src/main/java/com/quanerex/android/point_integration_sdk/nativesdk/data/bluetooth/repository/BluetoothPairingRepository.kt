/*
 * Requests pairing actions for a device address and reports bond-state changes back through one
 * optional callback. sendPairingRequest puts the address into the params bundle under the
 * pair-params key. The instance subscribes to the message data source when it is constructed, and
 * onNotify unpacks each reply into a bond state plus a device model. A reply whose nested bundles
 * are missing or cannot be converted is only logged through Beat, and so is a reply that arrives
 * while no callback is set.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothBondState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothPairingAction
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothPairingRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    companion object {
        const val MANAGER_BLUETOOTH_PAIR = "bluetoothPair"
        const val KEY_BLUETOOTH_PAIR_PARAMS = "bluetoothPairParams"
        const val KEY_PAIRING_DEVICE_STATE = "DeviceBondState"
        const val KEY_DEVICE_BOND = "DeviceBond"
        const val KEY_DEVICE_BOND_PARAMS = "DeviceBondParams"
        const val MESSAGE_MISSING_MAIN_PARAM = "The bundle not contains DeviceBond key."
        const val MESSAGE_DEVICE_CANNOT_CONVERTED = "It was not possible to convert the bundle to the bluetooth device model."
        const val MESSAGE_PAIRING_DEVICES_CALLBACK = "The callback to pairing devices state does not assigned."
    }

    /**
     * Stays null until setPairingResultCallback is called; while it is null, decoded replies are
     * logged as errors instead of delivered.
     */
    @VisibleForTesting
    internal var pairingResultCallback: ((Pair<BluetoothBondState, BluetoothDeviceModel>) -> Unit)? = null

    init {
        messageDataSource.addSubscriber(this)
    }

    fun setPairingResultCallback(callback: (Pair<BluetoothBondState, BluetoothDeviceModel>) -> Unit) {
        pairingResultCallback = callback
    }

    /**
     * getInt gives 0 when the state key is absent, which maps to NONE unless 0 is the bondId of
     * BONDED or BONDING. The device model is read from the DeviceBondParams bundle nested inside
     * DeviceBond. A missing outer bundle logs the missing-param message, while a missing inner
     * bundle or a failed conversion logs the conversion message.
     */
    override fun onNotify(bundle: Bundle) {
        val pairingDeviceState = bundle.getInt(KEY_PAIRING_DEVICE_STATE)
        bundle.getBundle(KEY_DEVICE_BOND)?.let { deviceBond ->
            deviceBond.getBundle(KEY_DEVICE_BOND_PARAMS)?.getDeviceModelFromBundle()?.let { deviceConverted ->
                invokePairingCallback(deviceConverted, pairingDeviceState)
            } ?: registerBeatErrorMessage(MESSAGE_DEVICE_CANNOT_CONVERTED)
        } ?: registerBeatErrorMessage(MESSAGE_MISSING_MAIN_PARAM)
    }

    private fun invokePairingCallback(
        bluetoothDeviceModel: BluetoothDeviceModel,
        pairingDeviceState: Int
    ) {
        val devicePairingStatus = getDevicePairingStatus(pairingDeviceState)
        val pairingResultState = Pair(devicePairingStatus, bluetoothDeviceModel)

        pairingResultCallback?.invoke(pairingResultState)
            ?: registerBeatErrorMessage(MESSAGE_PAIRING_DEVICES_CALLBACK)
    }

    /**
     * Any integer other than the bondId of BONDED or BONDING, such as an unrecognised state, falls
     * back to NONE.
     */
    private fun getDevicePairingStatus(pairingDeviceState: Int) = when (pairingDeviceState) {
        BluetoothBondState.BONDED.bondId -> BluetoothBondState.BONDED
        BluetoothBondState.BONDING.bondId -> BluetoothBondState.BONDING
        else -> BluetoothBondState.NONE
    }

    /**
     * Only the state key is declared, although onNotify also reads DeviceBond.
     */
    override fun getKeysExpected() = listOf(KEY_PAIRING_DEVICE_STATE)

    private fun registerBeatErrorMessage(message: String) {
        Beat.e(this, message)
    }

    suspend fun sendPairingRequest(pairingAction: BluetoothPairingAction, deviceAddress: String) {
        val requestData = MessageRequestData(
            requestType = MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
            manager = MANAGER_BLUETOOTH_PAIR,
            action = pairingAction.value,
            paramsBundle = bundleOf(KEY_BLUETOOTH_PAIR_PARAMS to deviceAddress)
        )

        messageDataSource.sendMessage(requestData)
    }
}
