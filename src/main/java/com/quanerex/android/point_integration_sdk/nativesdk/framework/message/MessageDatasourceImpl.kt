/*
 * Message data source that checks that the target app is installed, sends requests through
 * HandlerMessengerClient on the given dispatcher, and routes each reply Bundle to registered
 * subscribers. Replies reach notifySubscribers through the callback registered in init, so a
 * subscriber added at any time receives the replies that arrive after it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.content.Context
import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.toMap
import com.quanerex.android.point_integration_sdk.nativesdk.framework.message.contracts.exception.MpMainAppNoInstalledException
import com.quanerex.android.point_integration_sdk.nativesdk.utils.isPackageInstalled

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MessageDatasourceImpl constructor(
    private val applicationContext: Context,
    private val handler: HandlerMessengerClient,
    private val targetPackage: String,
    private val observers: MutableSet<MessageSubscriber> = mutableSetOf(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MessageDataSource {

    init {
        handler.setResponseMessageCallback {
            notifySubscribers(it)
        }
    }

    override suspend fun sendMessage(messageRequestData: MessageRequestData) {
        // When the target package is missing, this throws MpMainAppNoInstalledException before any
        // binding is attempted.
        validateIfTargetAppInstalled()
        val message = handler.createMessage(messageRequestData)
        // Building the message may suspend while the service binds; only the send itself moves to
        // the dispatcher, which is IO by default.
        withContext(dispatcher) {
            handler.sendMessage(message)
        }
    }

    override fun initMessengerClient() {
        handler.doBindService()
    }

    override fun addSubscriber(messageSubscriber: MessageSubscriber) {
        this@MessageDatasourceImpl.observers.add(
            messageSubscriber
        )
    }

    override fun removeSubscriber(messageSubscriber: MessageSubscriber) {
        this@MessageDatasourceImpl.observers.remove(
            messageSubscriber
        )
    }

    override fun notifySubscribers(bundle: Bundle) {
        // For each reply key, only the first subscriber in set order that expects it is notified,
        // with the whole Bundle. A subscriber matching several keys is notified once per key, and
        // keys that no subscriber expects are ignored.
        bundle.toMap().keys.forEach {
            observers.firstOrNull { subscriber ->
                subscriber.getKeysExpected().contains(it)
            }?.onNotify(bundle)
        }
    }

    private fun validateIfTargetAppInstalled() {
        if (isTargetAppInstalled().not()) {
            throw MpMainAppNoInstalledException()
        }
    }

    private fun isTargetAppInstalled(): Boolean =
        isPackageInstalled(
            applicationContext,
            targetPackage
        )
}
