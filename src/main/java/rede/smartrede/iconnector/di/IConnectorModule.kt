/*
 * Builds the graph of connector objects: the app context from SdkComponent feeds the Printer and
 * the Mifare reader, and each of these is wrapped with a RedeSdkState in its connector class. The
 * terminal-functions object then combines the printer, system and Mifare connectors.
 */
package rede.smartrede.iconnector.di

import android.content.Context
import br.com.mibeza.api.mifare.Mifare
import br.com.mibeza.lib.provider.PositivoDeviceProvider
import br.com.mibeza.printermodule.Printer
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.contract.IConnectorSystem
import rede.smartrede.commons.contract.ITerminalFunctions
import rede.smartrede.commons.di.InjectorModule
import rede.smartrede.commons.di.SdkComponent
import rede.smartrede.commons.di.annotations.Module
import rede.smartrede.commons.di.annotations.Provides
import rede.smartrede.commons.state.RedeSdkState
import rede.smartrede.iconnector.mifare.L400ConnectorMifare
import rede.smartrede.iconnector.printer.L400ConnectorPrinter
import rede.smartrede.iconnector.system.L400ConnectorSystem
import rede.smartrede.l400connector.L400TerminalFunctionsImpl

@Module
class IConnectorModule : InjectorModule {
    @Provides
    fun provideContext(): Context {
        return SdkComponent.appContext
    }

    @Provides
    fun providePrinter(context: Context): Printer {
        return Printer(context)
    }

    @Provides
    fun providePositivoDeviceProvider(): PositivoDeviceProvider {
        return PositivoDeviceProvider()
    }

    @Provides
    fun provideIConnectorPrinter(printer: Printer, sdkState: RedeSdkState): IConnectorPrinter {
        return L400ConnectorPrinter(printer, sdkState)
    }

    /**
     * The Mifare object comes from the device provider, not a constructor, and uses the same
     * Context the printer gets.
     */
    @Provides
    fun provideMifare(context: Context, positivoDeviceProvider: PositivoDeviceProvider): Mifare {
        return positivoDeviceProvider.getMifare(context)
    }

    @Provides
    fun provideIConnectorMifare(mifare: Mifare, sdkState: RedeSdkState): IConnectorMifare {
        return L400ConnectorMifare(mifare, sdkState)
    }

    @Provides
    fun provideIConnectorSystem(context: Context, sdkState: RedeSdkState): IConnectorSystem {
        return L400ConnectorSystem(context, sdkState)
    }

    /**
     * The connectors arrive through their interfaces, so L400TerminalFunctionsImpl depends only on
     * the contracts.
     */
    @Provides
    fun provideITerminalFunctions(
        l400ConnectorPrinter: IConnectorPrinter,
        l400IConnectorSystem: IConnectorSystem,
        l400ConnectorMifare: IConnectorMifare,
    ): ITerminalFunctions {
        return L400TerminalFunctionsImpl(l400ConnectorPrinter, l400IConnectorSystem, l400ConnectorMifare)
    }

    /**
     * Each call builds a new RedeSdkState, so whether the connectors share one busy flag depends
     * on how the injector scopes this provider.
     */
    @Provides
    fun provideRedeSdkState(): RedeSdkState {
        return RedeSdkState()
    }
}
