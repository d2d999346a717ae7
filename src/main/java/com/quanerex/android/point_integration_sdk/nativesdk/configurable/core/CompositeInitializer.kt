/*
 * Runs the synchronous initializers in list order on the calling thread. It then launches the
 * asynchronous ones to run concurrently on the dispatcher and returns without waiting for them.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.core

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CompositeInitializer(
    private val syncInitializers: List<Initializer>,
    private val asyncInitializers: List<Initializer> = emptyList(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Initializer {

    override fun initialize(application: Application) {
        Beat.i(this, "Starting SDK initialization")

        // A throw here propagates out of initialize, so later steps and every async step never
        // start.
        syncInitializers.forEach { initializer ->
            initializer.initialize(application)
        }

        if (asyncInitializers.isNotEmpty()) {
            val scope = CoroutineScope(dispatcher)
            scope.launch {
                asyncInitializers.forEach { initializer ->
                    launch {
                        initializer.initialize(application)
                    }
                }
            }.invokeOnCompletion {
                // Runs once the parent and all its children finish, releasing the scope.
                scope.cancel()
            }
        }

        // Logged before the async steps finish.
        Beat.i(this, "SDK initialization completed")
    }
}
