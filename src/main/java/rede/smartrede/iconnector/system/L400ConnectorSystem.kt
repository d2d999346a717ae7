/*
 * Reads the SIM serial, IMEI and device serial from a device library and opens a barcode scanner
 * fragment. Each runs through tryToRunCommand, which moves the shared sdkState from idle to busy
 * and back. The library loads on a thread started by the constructor, and initLibsLatch opens when
 * that thread ends, so the getters wait for it.
 */
package rede.smartrede.iconnector.system

import android.content.Context
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity

import br.com.mibeza.api.network.Network
import br.com.mibeza.api.settings.Settings
import br.com.mibeza.lib.provider.PositivoDeviceProvider

import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.runBlocking

import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.contract.IConnectorSystem
import rede.smartrede.commons.exception.InvalidSdkStateException
import rede.smartrede.commons.state.RedeSdkState

internal class L400ConnectorSystem(private val context: Context, private val sdkState: RedeSdkState) : IConnectorSystem {

    private val tag = this.javaClass.simpleName

    @VisibleForTesting
    internal lateinit var settings: Settings

    @VisibleForTesting
    internal lateinit var network: Network

    @VisibleForTesting
    internal var initLibsLatch: CountDownLatch = CountDownLatch(1)

    /**
     * Starts loading at construction, so an early getter call may block on the latch.
     */
    init {
        initLibrary()
    }

    @Throws(InterruptedException::class)
    override fun getSimCardSerialNumber() = tryToRunCommand {
        initLibsLatch.await()
        // The first ICCID entry, or an empty string when there is none.
        network.iccid?.getOrNull(FIRST_POSITION) ?: ""
    }

    @Throws(InterruptedException::class)
    override fun getIMEI() = tryToRunCommand {
        initLibsLatch.await()
        // SLOT is 1, so this is the second IMEI entry; with fewer than two it returns an empty
        // string.
        network.imeiNumber?.getOrNull(SLOT) ?: ""
    }


    @Throws(InterruptedException::class)
    override fun getSerialNumber() = tryToRunCommand {
        initLibsLatch.await()
        settings.serialNumberDevice() ?: ""
    }

    @Throws(InterruptedException::class)
    override fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback) {
        // commit only schedules the transaction, so the state returns to idle before the scan
        // starts; the fragment launches the scanner when it attaches.
        tryToRunCommand {
            appCompatActivity.supportFragmentManager.beginTransaction().apply {
                add(getCameraFragment(cameraCallback), startFragment)
                commit()
            }
        }
    }

    @VisibleForTesting
    internal fun getCameraFragment(cameraCallback: ICameraCallback) =
        CameraFragment(cameraCallback)

    /**
     * setIdle runs after success and after any failure of the command; a rejected idle-to-busy
     * transition leaves the state as it is; runBlocking blocks the caller.
     */
    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    internal fun <T> tryToRunCommand(command: () -> T): T = try {
        runBlocking {
            sdkState.tryIdleToBusy {
                command()
            }
        }.also { sdkState.setIdle() }
    } catch (exception: InvalidSdkStateException) {
        Log.e(tag, exception.message ?: "", exception)
        throw exception
    } catch (throwable: Throwable) {
        Log.e(tag, throwable.message ?: "", throwable)
        sdkState.setIdle()
        throw throwable
    }

    internal fun initLibrary() = postToWorkThread {
        try {
            getDeviceProvider().also {
                settings = it.getSettings(context)
                network = it.getNetwork(context)
            }
        } catch (exception: Exception) {
            Log.e(tag, exception.message ?: "", exception)
        }
        // Placed outside the try, so any Exception still releases waiting getters.
        initLibsLatch.countDown()
    }

    @VisibleForTesting
    internal fun getDeviceProvider() =
        PositivoDeviceProvider()

    @VisibleForTesting
    internal fun postToWorkThread(function: () -> Unit) =
        Thread { function() }.start()

}
