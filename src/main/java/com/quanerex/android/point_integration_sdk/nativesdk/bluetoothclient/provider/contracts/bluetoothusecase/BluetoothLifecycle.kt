/*
 * Internal contract with one suspending call that clears broadcast handling.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase

internal interface BluetoothLifecycle {
    suspend fun clearBroadcast()
}
