/*
 * A source that starts a messenger client and passes incoming bundles on to its registered
 * subscribers.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data

import android.os.Bundle

interface MessagePublisher {

    fun initMessengerClient()

    fun addSubscriber(messageSubscriber: MessageSubscriber)

    fun removeSubscriber(messageSubscriber: MessageSubscriber)

    fun notifySubscribers(bundle: Bundle)
}
