/*
 * Startup step that logs and then asks the supplied MessageDataSource to set up its messenger
 * client, on the calling thread.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

internal class MessengerInitializer(
    private val messageDataSource: MessageDataSource
) : Initializer {

    override fun initialize(application: Application) {
        Beat.i(this, "Initializing messenger client")
        // Any exception from this call passes straight out of initialize.
        messageDataSource.initMessengerClient()
    }
}
