/*
 * Exposes device identifiers and camera access: the three identifier getters return strings
 * directly and may throw InvalidSdkStateException or InterruptedException. openCamera returns
 * nothing and hands its result to the given ICameraCallback instead.
 */
package rede.smartrede.commons.contract

import androidx.appcompat.app.AppCompatActivity
import rede.smartrede.commons.callback.ICameraCallback
import rede.smartrede.commons.exception.InvalidSdkStateException

interface IConnectorSystem {

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getIMEI(): String

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getSerialNumber(): String

    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun getSimCardSerialNumber(): String

    /**
     * Open camera
     * @param appCompatActivity AppCompatActivity
     */
    @Throws(InvalidSdkStateException::class, InterruptedException::class)
    fun openCamera(appCompatActivity: AppCompatActivity, cameraCallback: ICameraCallback)

}
