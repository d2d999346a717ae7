package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

/**
 * Every call answers through an MPResponse of Boolean. For getCurrentState true means on; for
 * turnOn and turnOff it reports the outcome.
 */
interface BluetoothIgnitor {
    /**
     * Callback returning bluetooth state with boolean type indicating if it is on.
     * */
    fun getCurrentState(callback: (MPResponse<Boolean>) -> Unit)

    /**
     * Turns bluetooth on, callback returning the result as a boolean.
     * */
    fun turnOn(callback: (MPResponse<Boolean>) -> Unit)

    /**
     * Turns bluetooth off, callback returning the result as a boolean.
     * */
    fun turnOff(callback: (MPResponse<Boolean>) -> Unit)
}
