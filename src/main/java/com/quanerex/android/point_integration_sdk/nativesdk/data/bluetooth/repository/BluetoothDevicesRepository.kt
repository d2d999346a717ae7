/*
 * Turns bluetooth detector messages into paired-device lists and discovery-state events for
 * callbacks that the caller sets. The repository subscribes itself on construction, and
 * sendDetectorRequest sends a bluetooth request whose action field carries a
 * BluetoothDetectorAction code. Each bundle passed to onNotify is checked twice, once for a
 * paired-device list and once for a discovery event, so a single bundle can trigger both. Whenever
 * a result is found but its callback is unset, the result is dropped and an error is logged
 * through Beat.e.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothDiscoveryState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.model.BluetoothDetectorAction
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.getDeviceModelFromBundle as deviceModelFromBundle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothDevicesRepository(
    private val messageDataSource: MessageDataSource
) : MessageSubscriber {

    /**
     * The three callbacks are independent, and each kind of result goes only to its own callback.
     */
    @VisibleForTesting
    internal var pairedDevicesCallback: ((List<BluetoothDeviceModel>) -> Unit)? = null

    @VisibleForTesting
    internal var pairedPrintersCallback: ((List<BluetoothDeviceModel>) -> Unit)? = null

    @VisibleForTesting
    internal var discoveryStateCallback: ((BluetoothDiscoveryState) -> Unit)? = null

    /**
     * Because registration happens in init, any result that arrives before the matching setter
     * runs is logged and discarded.
     */
    init {
        messageDataSource.addSubscriber(this)
    }

    fun setPairedDevicesCallback(
        callback: (List<BluetoothDeviceModel>) -> Unit
    ) {
        pairedDevicesCallback = callback
    }

    fun setPairedPrintersCallback(
        callback: (List<BluetoothDeviceModel>) -> Unit
    ) {
        pairedPrintersCallback = callback
    }

    fun setDiscoveryStateCallback(
        callback: (BluetoothDiscoveryState) -> Unit
    ) {
        discoveryStateCallback = callback
    }

    override fun onNotify(bundle: Bundle) {
        validatePairedDevicesResult(bundle)
        validateDiscoveryState(bundle)
    }

    private fun validatePairedDevicesResult(bundle: Bundle) {
        // The general pair list takes priority: if a bundle holds both keys, the printer list is
        // never read.
        if (bundle.containsKey(KEY_DEVICES_PAIR_LIST)) {
            getPairedDevicesFromBundle(bundle, KEY_DEVICES_PAIR_LIST).also {
                pairedDevicesCallback?.invoke(it)
                    ?: registerBeatMessage(MESSAGE_PAIRED_DEVICES_CALLBACK)
            }
        } else if (bundle.containsKey(KEY_DEVICES_PRINTER_PAIR_LIST)) {
            getPairedDevicesFromBundle(bundle, KEY_DEVICES_PRINTER_PAIR_LIST).also {
                pairedPrintersCallback?.invoke(it)
                    ?: registerBeatMessage(MESSAGE_PAIRED_PRINTERS_CALLBACK)
            }
        }
    }

    private fun validateDiscoveryState(bundle: Bundle) {
        // Keys are tested in the order Started, DeviceFound, DeviceChange, END, and the first one
        // present decides; for example, a bundle holding both Started and END yields only
        // started().
        val discoveryState: BluetoothDiscoveryState? = when {
            bundle.containsKey(KEY_STARTED) -> {
                BluetoothDiscoveryState.started()
            }
            bundle.containsKey(KEY_DEVICE_FOUND) -> {
                // If the key is present but its value is not a bundle, getBundle gives null and no
                // event is reported.
                bundle.getBundle(KEY_DEVICE_FOUND)?.let {
                    BluetoothDiscoveryState.deviceFound(
                        getDeviceModelFromBundle(it)
                    )
                }
            }
            bundle.containsKey(KEY_DEVICE_CHANGE) -> {
                bundle.getBundle(KEY_DEVICE_CHANGE)?.let {
                    BluetoothDiscoveryState.deviceChange(
                        getDeviceModelFromBundle(it)
                    )
                }
            }
            bundle.containsKey(KEY_END) -> {
                BluetoothDiscoveryState.ended()
            }
            else -> null
        }

        // A null state means no usable discovery key was found, which is not an error, so nothing
        // is logged.
        discoveryState?.let {
            discoveryStateCallback?.invoke(discoveryState)
                ?: registerBeatMessage(MESSAGE_DISCOVERY_STATE_CALLBACK)
        }
    }

    private fun registerBeatMessage(message: String) {
        Beat.e(this, message)
    }

    private fun getPairedDevicesFromBundle(
        bundle: Bundle,
        bundleKey: String
    ): List<BluetoothDeviceModel> {
        // A missing or non-list entry yields an empty list, so the callback still fires, with no
        // devices.
        return bundle.getParcelableArrayList<Bundle>(bundleKey)?.let { list ->
            list.map { getDeviceModelFromBundle(it) }
        } ?: emptyList()
    }

    private fun getDeviceModelFromBundle(bundle: Bundle): BluetoothDeviceModel {
        return bundle.deviceModelFromBundle()
    }

    override fun getKeysExpected(): List<String> = listOf(
        KEY_DEVICE_CHANGE,
        KEY_DEVICE_FOUND,
        KEY_DEVICES_PAIR_LIST,
        KEY_DEVICES_PRINTER_PAIR_LIST,
        KEY_STARTED,
        KEY_END
    )

    suspend fun sendDetectorRequest(devicesAction: BluetoothDetectorAction) {
        // The action code fills the action field, for example 2 for START_DISCOVERY, and the
        // parameter bundle stays null.
        messageDataSource.sendMessage(
            MessageRequestData(
                MessageRequestType.MESSENGER_BLUETOOTH_REQUEST,
                MANAGER_BLUETOOTH_DETECTOR,
                devicesAction.value
            )
        )
    }

    companion object {
        const val KEY_DEVICES_PAIR_LIST = "DevicesPair"
        const val KEY_DEVICES_PRINTER_PAIR_LIST = "PrinterDevicesPair"
        const val KEY_DEVICE_FOUND = "DeviceFound"
        const val KEY_DEVICE_CHANGE = "DeviceChange"
        const val KEY_STARTED = "Started"
        const val KEY_END = "END"
        const val MANAGER_BLUETOOTH_DETECTOR = "bluetooth_detector"
        const val MESSAGE_PAIRED_DEVICES_CALLBACK =
            "The callback to paired devices does not assigned"
        const val MESSAGE_PAIRED_PRINTERS_CALLBACK =
            "The callback to paired printers does not assigned"
        const val MESSAGE_DISCOVERY_STATE_CALLBACK =
            "The callback to discovery state does not assigned"
    }
}
