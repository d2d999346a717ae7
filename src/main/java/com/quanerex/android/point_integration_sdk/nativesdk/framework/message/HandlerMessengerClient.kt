/*
 * Binds to a service in the target package and exchanges Messenger messages with it. After
 * doBindService, onServiceConnected wraps the returned binder as the server messenger, wraps the
 * main-thread Handler as the client messenger, and completes boundPromise. createMessage suspends
 * until that promise completes, then fills the message and sets replyTo, so replies reach the
 * Handler, which passes each reply Bundle to messageCallback. onServiceDisconnected clears both
 * messengers and replaces the promise, so the next createMessage binds again.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger

import androidx.core.os.bundleOf

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.framework.ext.toMap
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

import kotlinx.coroutines.CompletableDeferred

internal class HandlerMessengerClient(
    private val messengerFactory: MessengerFactory,
    private val application: Application,
    private val targetPackage: String,
    /**
     * Await that is invoked when the service connection is succesfully made.
     */
    internal var boundPromise: CompletableDeferred<Unit> = CompletableDeferred()
) : ServiceConnection {

    private companion object {
        @Deprecated("Only to not break the actual implementation")
        const val ACTION_INTENT = "com.android.messenger"
    }

    internal var clientMessenger: Messenger? = null

    internal var serverMessenger: Messenger? = null

    internal var messageCallback: (Bundle) -> Unit = {}

    /**
     * Setter of the [messageCallback].
     */
    internal fun setResponseMessageCallback(callback: (Bundle) -> Unit) {
        messageCallback = callback
    }

    /**
     * This Handler runs on the main looper, so messageCallback is invoked on the main thread
     * whichever thread the reply came from.
     */
    internal var instance: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            Beat.i(this@HandlerMessengerClient, "handleMessage ${msg.data.toMap()}")
            Beat.i(this@HandlerMessengerClient, "handleMessage invoke the callback")
            messageCallback.invoke(msg.data)
        }
    }

    /**
     * Function that creates the communication through the service using the [ACTION_INTENT].
     */
    internal fun doBindService() {
        application.applicationContext.bindService(
            Intent(ACTION_INTENT).apply {
                setPackage(targetPackage)
            },
            this,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Function that creates the message that will be sent to the target package.
     */
    internal suspend fun createMessage(
        messageRequestData: MessageRequestData
    ): Message = Message.obtain(instance).apply {
        validateDoBindService()
        // The request type value becomes a key whose value is the manager name. An existing
        // paramsBundle is changed in place; otherwise a one-entry Bundle is created. For example,
        // type value "a" with manager "m" adds a=m next to any params.
        data = messageRequestData.paramsBundle?.apply {
            putString(
                messageRequestData.requestType.value,
                messageRequestData.manager
            )
        } ?: bundleOf(messageRequestData.requestType.value to messageRequestData.manager)
        Beat.i(this@HandlerMessengerClient, "Message data ${data.toMap()}")
        what = messageRequestData.action
        // clientMessenger is null until the service connects, and validateDoBindService above
        // waits for that, so replies have a destination.
        replyTo = clientMessenger
    }

    /**
     * Function that sends the [message] to the target package and then recycle it.
     */
    fun sendMessage(message: Message) {
        // When the server messenger is null nothing is sent, but the message is still recycled, so
        // callers must not reuse it after this call.
        serverMessenger?.send(message)
        message.recycle()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        serverMessenger = service?.let { messengerFactory.createServerMessenger(it) }
        clientMessenger = messengerFactory.createClientMessenger(instance)
        boundPromise.complete(Unit)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A fresh, uncompleted promise makes the next validateDoBindService bind again and wait,
        // instead of finding the old completed one.
        boundPromise = CompletableDeferred()
        clientMessenger = null
        serverMessenger = null
    }

    private suspend fun validateDoBindService() {
        if (boundPromise.isCompleted.not()) {
            doBindService()
            boundPromise.await()
        }
    }
}
