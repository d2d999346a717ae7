/*
 * Responds to activity lifecycle callbacks by starting work through runScope on a coroutine
 * dispatcher, which is IO by default. On each resume it refreshes the hardware button state
 * through the use case. On each destroy it clears the Bluetooth broadcast. Every outcome is logged
 * through Beat, and a null exception message is logged as an empty string.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.lifecycle

import android.app.Activity
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothLifecycle
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.UpdateHardwareButtonStateUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class SdkLifecycleObserverImpl(
    private val updateHardwareButtonStateUseCase: UpdateHardwareButtonStateUseCase,
    private val bluetoothLifecycle: BluetoothLifecycle,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SdkLifecycleObserver() {

    /**
     * The use case call is wrapped in info logs before and after it, so a missing second log shows
     * that the call did not complete.
     */
    override fun onActivityResumed(activity: Activity) {
        runScope(dispatcher) {
            try {
                Beat.i(this@SdkLifecycleObserverImpl, "before updateHardwareButtonStateUseCase")
                updateHardwareButtonStateUseCase()
                Beat.i(this@SdkLifecycleObserverImpl, "after updateHardwareButtonStateUseCase")
            } catch (e: IllegalArgumentException) {
                Beat.e(this@SdkLifecycleObserverImpl, e.message.orEmpty())
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        runScope(dispatcher) {
            try {
                bluetoothLifecycle.clearBroadcast()
                Beat.i(this@SdkLifecycleObserverImpl, MESSAGE_BLUETOOTH_BROADCAST_CLEARED)
            } catch (e: Exception) {
                Beat.e(this@SdkLifecycleObserverImpl, e.message.orEmpty())
            }
        }
    }

    companion object {
        const val MESSAGE_BLUETOOTH_BROADCAST_CLEARED = "The Bluetooth broadcast have been cleared"
    }

}
