package rede.smartrede.commons.di

import android.content.Context

/**
 * Holds the application context used by the SDK; call init once with a context.
 */

object SdkComponent {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    /**
     * Initialize Sdk Dependency Injection with App context
     *
     * @param context Application context
     */
    @Synchronized
    @Throws(IllegalStateException::class)
    fun init(context: Context) {
        // A second call throws rather than replacing the stored context.
        check(!::appContext.isInitialized) { "Already initialized!" }
        appContext = context.applicationContext
    }
}
