/*
 * Builds the Bluetooth UI settings object from a user validator and a monitoring source, returning
 * a new BluetoothUiSettingsImpl on each call.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers.BluetoothUiSettingsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

internal object BluetoothUIConfigFactory {

    fun make(
        userValidation: UserValidation,
        monitoringEventDataSource: MonitoringEventDataSource
    ): BluetoothUiSettingsImpl {
        // Named arguments bind each dependency to its parameter regardless of constructor order.
        return BluetoothUiSettingsImpl(
            userValidation = userValidation,
            monitoringEventDataSource = monitoringEventDataSource
        )
    }
}
