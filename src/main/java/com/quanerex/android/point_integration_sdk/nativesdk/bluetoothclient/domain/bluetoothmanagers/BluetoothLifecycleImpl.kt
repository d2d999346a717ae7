/*
 * Asks the Bluetooth lifecycle repository to clear its broadcast, first reading
 * MPManager.bluetooth, and logs any exception instead of passing it on.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothLifecycle
import com.quanerex.android.point_integration_sdk.nativesdk.data.bluetooth.repository.BluetoothLifecycleRepository
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class BluetoothLifecycleImpl(
    private val bluetoothLifecycleRepository: BluetoothLifecycleRepository
) : BluetoothLifecycle {
    override suspend fun clearBroadcast() {
        try {
            MPManager.bluetooth
            bluetoothLifecycleRepository.sendClearBroadcastRequest()
        } catch (exception: Exception) {
            exception.message?.let { message ->
                Beat.e(this, message)
            }
        }
    }
}
