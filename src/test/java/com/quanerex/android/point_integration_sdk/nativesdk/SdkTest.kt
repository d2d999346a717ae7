package com.quanerex.android.point_integration_sdk.nativesdk

import android.app.Application
import android.os.Looper
import br.com.drabevex.facilitecpay.R
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfig
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfigBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import hosts.MercadoPagoApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the SDK job tests: the SDK is started as the Application starts it, with the payment app
 * stand-in installed. MPManager keeps its tools in lazy statics, so each start points them at
 * the new config; the crash handler each start installs is taken out after the test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SdkTest {
    protected lateinit var app: Application
    /** The payment app, installed when first named. */
    private val installed = lazy { MercadoPagoApp.install(app) }
    protected val host by installed
    /** Uncaught exceptions that reached the handler below the SDK's crash handler. */
    protected val uncaught = mutableListOf<Throwable>()
    private var handler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun keepUncaughtExceptions() {
        app = RuntimeEnvironment.getApplication()
        handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    }

    @After
    fun restoreCrashHandler() {
        // The SDK sends its monitoring events in the background: the last ones must reach the
        // payment app before the next test's terminal, without it, starts.
        if (installed.isInitialized()) {
            var sent = -1
            while (sent != host.events.size) {
                sent = host.events.size
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(200)
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    /** MPConfigBuilder with the app's client id and Bluetooth modules, then MPManager.initialize. */
    protected fun start(paymentApp: Boolean = true, modules: (MPConfigBuilder) -> MPConfigBuilder = { it }) {
        if (paymentApp) host
        val builder = MPConfigBuilder(app, app.getString(R.string.mercadopago_client_id))
        val config = modules(builder.withBluetoothConfig().withBluetoothUIConfig()).build()
        MPManager.initialize(app, config)
        pointToolsAt(config)
    }

    /** Points the tools MPManager keeps in lazy statics at this config. */
    protected fun pointToolsAt(config: MPConfig) {
        val uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
        for (field in MPManager::class.java.declaredFields.filter { it.name.endsWith("\$delegate") }) {
            val name = field.name.removeSuffix("\$delegate")
            val tool = MPConfig::class.java.getMethod("get" + name.replaceFirstChar { it.uppercase() }).invoke(config)
            field.isAccessible = true
            val lazy = field.get(null)
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, tool ?: uninitialized)
        }
    }

    /** Runs the main looper until value() gives something, for up to five seconds. */
    protected fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "no answer" }
            Thread.sleep(10)
        }
    }

    /** The first response the call gives its callback. */
    protected fun <T> response(call: ((MPResponse<T>) -> Unit) -> Unit): MPResponse<T> {
        var result: MPResponse<T>? = null
        call { result = it }
        return await { result }
    }
}
