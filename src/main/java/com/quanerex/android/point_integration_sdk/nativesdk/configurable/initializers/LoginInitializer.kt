/*
 * Startup step that runs ValidateLoginUseCase with the application context on the given
 * dispatcher, which defaults to IO.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.initializers

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.core.Initializer
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class LoginInitializer(
    private val validateLoginUseCase: ValidateLoginUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Initializer {

    override fun initialize(application: Application) {
        Beat.i(this, "Initializing login validation")
        // The block is handed to runScope on the dispatcher, so runScope decides when validation
        // runs and whether initialize waits for it.
        dispatcher.runScope {
            validateLoginUseCase(application.applicationContext)
        }
    }
}
