/*
 * Serves terminal functions by forwarding printer, system info, camera and Mifare requests to the
 * injected connectors, and fetches merchant data through a broadcast round trip.
 * startBroadCastService stores the callback and registers the receiver for the filter action. It
 * then starts a foreground service addressed to the terminal package. If that start fails, it
 * unregisters the receiver and throws EmptyInfoException. The receiver passes on the serialized
 * merchant data, or an error when the extras lack it, and then unregisters itself, so each start
 * call serves one reply.
 */
package rede.smartrede.l400connector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import rede.smartrede.commons.MerchantData
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.contract.IConnectorSystem
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.exception.EmptyInfoException

class L400TerminalFunctionsImpl @Inject constructor(
    private val l400ConnectorPrinter: IConnectorPrinter,
    private val l400IConnectorSystem: IConnectorSystem,
    private val l400IConnectorMifare: IConnectorMifare
) : ITerminalFunctions {

    override fun getConnectorPrinter(): IConnectorPrinter = l400ConnectorPrinter

    @Throws(InterruptedException::class)
    override fun getSimCardSerialNumber(): String {
        return l400IConnectorSystem.getSimCardSerialNumber()
    }

    @Throws(InterruptedException::class)
    override fun getIMEI(): String = l400IConnectorSystem.getIMEI()

    @Throws(InterruptedException::class)
    override fun getSerialNumber(): String = l400IConnectorSystem.getSerialNumber()

    @Throws(InterruptedException::class)
    override fun openCamera(
        appCompatActivity: AppCompatActivity,
        cameraCallback: ICameraCallback
    ) {
        l400IConnectorSystem.openCamera(appCompatActivity, cameraCallback)
    }

    override fun getConnectorMifare(): IConnectorMifare = l400IConnectorMifare

    private val tag = javaClass.simpleName

    internal lateinit var merchantCallback: IMerchantDataCallback

    @Throws(EmptyInfoException::class)
    override fun startBroadCastService(context: Context, callback: IMerchantDataCallback) {
        // Set before the receiver is registered, because onReceive reads this lateinit field and
        // would throw if a broadcast arrived first.
        merchantCallback = callback
        context.registerReceiver(
            broadcastReceiver,
            getIntentFilter()
        )

        Log.i(tag, "startService")
        // On any failure the receiver registered above is removed, so none stays registered
        // without a running service, and the cause's message, or a default text, is rethrown as
        // EmptyInfoException.
        try {
            ContextCompat.startForegroundService(context, getIntent())
        } catch (e: Throwable) {
            context.unregisterReceiver(broadcastReceiver)
            val errorMessage = e.message ?: "Merchant data service was not started"
            Log.i(tag, errorMessage)
            throw EmptyInfoException(errorMessage)
        }
    }

    /**
     * setPackage makes this an explicit intent that only the service in that package can receive.
     */
    internal fun getIntent() = Intent(INTENT_RFAL_MERCHANT_DATA).apply {
        setPackage(L400_PACKAGE_NAME)
    }

    internal fun getIntentFilter() = IntentFilter(INTENT_FILTER_RFAL_MERCHANT_DATA)

    // Handles a single merchant data broadcast and then unregisters itself
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.i(tag, "onReceived")
            // When the broadcast carries no extras, neither callback runs, yet the receiver still
            // unregisters below, so the caller hears nothing.
            intent.extras?.let {
                it.getSerializable(EXTRA_MERCHANT_DATA)?.let {
                    // The cast throws ClassCastException if the extra holds some other
                    // Serializable type.
                    merchantCallback.onMerchantDataReceived(it as MerchantData)
                } ?: run {
                    merchantCallback.onMerchantDataError("RFAL not initialized")
                }
            }
            // Because the receiver removes itself after every broadcast, each new fetch needs
            // another startBroadCastService call.
            context.unregisterReceiver(this)
        }
    }
}

const val INTENT_RFAL_MERCHANT_DATA = "br.com.mobilerede.MerchantData"
const val INTENT_FILTER_RFAL_MERCHANT_DATA = "br.com.mobilerede.GetMerchantData"
const val EXTRA_MERCHANT_DATA = "MERCHANT_DATA"
const val L400_PACKAGE_NAME = "br.com.userede.redeflex.l400"
