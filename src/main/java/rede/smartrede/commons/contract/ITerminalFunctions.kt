/*
 * Gathers terminal features behind one entry point: it hands out the MIFARE and printer
 * connectors, repeats the identifier and camera methods also declared by IConnectorSystem, and
 * starts a merchant-data request whose outcome arrives through IMerchantDataCallback.
 * startBroadCastService declares EmptyInfoException, while the device queries and openCamera
 * declare InvalidSdkStateException and InterruptedException.
 */
package rede.smartrede.commons.contract

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.exception.EmptyInfoException
import rede.smartrede.commons.exception.InvalidSdkStateException

interface ITerminalFunctions {
    /**
     * Card operations on the returned connector report through MifareResult callbacks.
     */
    fun getConnectorMifare(): IConnectorMifare

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getIMEI(): String

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getSerialNumber(): String

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getSimCardSerialNumber(): String

    fun getConnectorPrinter(): IConnectorPrinter

    /**
     * Open camera
     * @param appCompatActivity AppCompatActivity
     */
    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback)

    /**
     * Obtenção de parâmetros do terminal.
     */
    @Throws(EmptyInfoException::class)
    fun startBroadCastService(context: Context, callback: IMerchantDataCallback)
}
