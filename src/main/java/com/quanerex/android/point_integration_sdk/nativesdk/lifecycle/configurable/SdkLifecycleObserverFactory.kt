/*
 * Builds the SDK lifecycle observer: make wires the hardware-button use case and the Bluetooth
 * lifecycle into SdkLifecycleObserverImpl and hands it back only as the SdkLifecycleObserver
 * interface.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothLifecycle
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserver
import com.quanerex.android.point_integration_sdk.nativesdk.lifecycle.SdkLifecycleObserverImpl
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase

internal object SdkLifecycleObserverFactory {
    fun make(
        updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase,
        bluetoothLifecycle: BluetoothLifecycle
    ): SdkLifecycleObserver {
        // Each call creates a new instance and nothing is cached, so the caller owns the returned
        // observer.
        return SdkLifecycleObserverImpl(updateHardwareButtonStateUseCase, bluetoothLifecycle)
    }
}
