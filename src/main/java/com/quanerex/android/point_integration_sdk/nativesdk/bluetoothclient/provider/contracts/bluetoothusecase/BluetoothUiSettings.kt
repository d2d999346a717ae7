/*
 * Functional interface: an implementation can be a lambda taking a Context.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

import android.content.Context

fun interface BluetoothUiSettings {
    fun launch(context: Context)
}
