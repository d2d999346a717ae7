package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.os.Handler
import android.os.IBinder
import android.os.Messenger

/**
 * Client messengers wrap the local reply handler; server messengers wrap the binder received from
 * the bound service.
 */
internal class MessengerFactory {
    /**
     * Function that creates the [clientMessenger].
     * @return [Messenger] of the created [clientMessenger].
     */
    fun createClientMessenger(target: Handler) = Messenger(target)

    /**
     * Function that creates the [serverMessenger]
     * @return [Messenger] of the created [serverMessenger].
     */
    fun createServerMessenger(target: IBinder) = Messenger(target)
}
