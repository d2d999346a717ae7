/*
 * Tracks whether the SDK is IDLE or BUSY in one atomic reference, starting IDLE, and logs then
 * throws InvalidSdkStateException whenever a check or transition finds a state other than the
 * expected one.
 */
package rede.smartrede.commons.state

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import rede.smartrede.commons.exception.InvalidSdkStateException

class RedeSdkState {
    internal val currentState: AtomicReference<SdkState> = AtomicReference(SdkState.IDLE)

    fun mustBeIdle() = mustBe(SdkState.IDLE)

    fun mustBeBusy() = mustBe(SdkState.BUSY)

    fun setBusy() = currentState.set(SdkState.BUSY)

    fun setIdle() = currentState.set(SdkState.IDLE)

    @Throws(InvalidSdkStateException::class)
    internal fun mustBe(state: SdkState) {
        if (state != currentState.get()) {
            exceptionMessage(state)
        }
    }

    @Throws(InvalidSdkStateException::class)
    fun <T> tryIdleToBusy(function: () -> T): T {
        try {
            // compareAndSet checks and claims in one step, so of two concurrent callers only one
            // gets BUSY.
            if (!currentState.compareAndSet(SdkState.IDLE, SdkState.BUSY)) exceptionMessage(SdkState.IDLE)

            return function()
        } catch (th: Throwable) {
            // A state error leaves the state untouched, while any other failure restores IDLE;
            // success leaves BUSY for the caller to clear.
            if (th !is InvalidSdkStateException) currentState.set(SdkState.IDLE)
            throw th
        }
    }

    private fun exceptionMessage(expectedState: SdkState) {
        val msg = "SDK expected to be in the state $expectedState but was in ${currentState.get()}"
        val exception = InvalidSdkStateException(msg)
        Log.e(this.javaClass.simpleName, msg, exception)
        throw exception
    }
}
