/*
 * Tests MPManager start-up through SdkTest: device information, a home app being sent to login,
 * hardware buttons and crash reports. The crash test shows the order that matters. start installs
 * a new default handler, which saves the crash to app_crashes.json in filesDir and passes it on to
 * the handler SdkTest set. Each later start tries to send the file. The file is kept while no
 * payment app is installed and deleted once a smartapp/exception event reaches the host.
 */
package com.quanerex.android.point_integration_sdk.nativesdk

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import hosts.MercadoPagoApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Start-up, the terminal's information, login, hardware buttons and crash reports. */
class MPManagerTest : SdkTest() {

    @Test
    fun smartInformationComesFromTheTerminal() {
        start()

        // data!! fails the test if the terminal answers without information.
        val info = response<SmartInformation> { MPManager.smartInformationTools.getInformation(it) }.data!!

        assertEquals(Build.MODEL, info.smartDevice.modelName)
        assertEquals(MercadoPagoApp.VERSION, info.smartDevice.paymentModuleVersion)
        // The SDK version is a fixed string, while the model comes from Build and the payment
        // module version from the host.
        assertEquals("7.2.0", info.integration.nativeSdkVersion)
    }

    @Test
    fun aHomeAppWaitsForTheTerminalLogin() {
        // Registering an activity in this package that handles MAIN with HOME makes the app a home
        // app, the case this test covers.
        val home = ComponentName(app.packageName, "Home")
        shadowOf(app.packageManager).addActivityIfNotPresent(home)
        shadowOf(app.packageManager).addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) })
        // Set before start, so start-up sees a logged-out terminal.
        host.loggedIn = false
        start()

        // At start-up the terminal's login screen is opened, and tools give nothing meanwhile.
        assertEquals("mercadopago://smart_initialization", await { shadowOf(app).nextStartedActivity }.dataString)
        var plans: List<InstallmentAmount>? = null
        MPManager.paymentInstallmentTools.getInstallmentsAmount({ plans = it.data }, "20.00")
        // While logged out, the call opens the login screen again instead of answering, so plans
        // is still null afterwards.
        await { shadowOf(app).nextStartedActivity }
        assertNull(plans)

        host.loggedIn = true
        // After login, the same "20.00" amount gives four installment plans.
        assertEquals(4, response<List<InstallmentAmount>> { MPManager.paymentInstallmentTools.getInstallmentsAmount(it, "20.00") }.data!!.size)
    }

    @Test
    fun resumingAnActivityEnablesTheHardwareButtons() {
        start()

        // setup takes the activity to resumed, and the host's button state then becomes
        // ENABLED_STATE.
        Robolectric.buildActivity(Activity::class.java).setup()

        assertEquals("ENABLED_STATE", await { host.hardwareButtons })
    }

    @Test
    fun aCrashIsStoredAndSentOnTheNextStart() {
        // Kept so the await below can tell when start has installed a different handler.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        start(paymentApp = false)
        val crash = IllegalStateException("falha ao fechar a venda")
        // The crash reaches uncaught through the handler SdkTest installed; it is cleared so the
        // check after the test passes.
        await { Thread.getDefaultUncaughtExceptionHandler().takeIf { it !== previous } }.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf(crash), uncaught)
        uncaught.clear()
        val stored = File(app.filesDir, "app_crashes.json")
        assertTrue(stored.readText().contains("falha ao fechar a venda"))

        // The payment app is still missing at the next start: the crash stays for the one after.
        start(paymentApp = false)
        // Waits for the logged send failure before checking that the file is still there.
        await { ShadowLog.getLogs().find { it.msg.contains("Failed to send crashes") } }
        assertTrue(stored.readText().contains("falha ao fechar a venda"))

        start()
        val event = await { host.events.find { it.first == "smartapp/exception" } }.second
        assertEquals("error", event["status"])
        assertEquals("falha ao fechar a venda", event["message"])
        // Deletion follows the send, so it is awaited rather than asserted at once.
        await { true.takeIf { !stored.exists() } }
    }
}
