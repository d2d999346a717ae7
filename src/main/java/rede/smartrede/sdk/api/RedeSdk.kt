/*
 * Builds the concrete SDK, whose constructor fills terminalFunctionsImpl through Injectors using
 * IConnectorModule. As a result, terminalFunctions can be read right after construction.
 * IRedeSdk.newInstance initializes SdkComponent before it calls this constructor.
 */
package rede.smartrede.sdk.api

import android.content.Context

import java.lang.reflect.InvocationTargetException

import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.Injectors
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.iconnector.di.IConnectorModule
import rede.smartrede.sdk.RedePayments

class RedeSdk @Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    InvocationTargetException::class
) constructor() : IRedeSdk {

    @Inject
    lateinit var terminalFunctionsImpl: ITerminalFunctions

    init {
        Injectors.inject(IConnectorModule::class, this)
    }

    override fun getRedePayments(context: Context): RedePayments {
        // Delegates on every call to RedePayments.getInstance with the given context.
        return RedePayments.getInstance(context)
    }

    override val terminalFunctions: ITerminalFunctions
        get() = terminalFunctionsImpl
}
