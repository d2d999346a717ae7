/*
 * Declares the SDK entry point, which exposes a payments accessor and the terminal functions.
 * newInstance initializes SdkComponent with the context before it constructs RedeSdk, whose
 * constructor runs injection. Any throwable from either step is logged and then rethrown
 * unchanged.
 */
package rede.smartrede.sdk.api

import android.content.Context
import android.util.Log

import java.lang.reflect.InvocationTargetException

import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.SdkComponent
import rede.smartrede.sdk.RedePayments

interface IRedeSdk {

    fun getRedePayments(context: Context): RedePayments

    val terminalFunctions: ITerminalFunctions

    companion object {
        @JvmStatic
        @Throws(
            IllegalStateException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            InvocationTargetException::class
        )
        fun newInstance(context: Context): IRedeSdk {
            try {
                SdkComponent.init(context)
                return RedeSdk()
            } catch (e: Throwable) {
                Log.e("IRedeSdk", "Error while trying instantiate SDK", e)
                // Rethrowing the same instance keeps its original type, so callers can catch the
                // declared exceptions.
                throw e
            }
        }
    }
}
