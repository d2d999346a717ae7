package br.com.mibeza.api.provider;

import android.content.Context;

import br.com.mibeza.api.cipurse.Cipurse;
import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.api.mifare.Mifare;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.api.settings.Settings;

/**
 * Factory for the device services; each getter takes a Context. In this library NetworkImpl,
 * InstallerImpl, CipurseImpl and MifareImpl each create and connect their own
 * ServiceDeviceProvider in their constructors. Every instance built therefore holds its own
 * provider object rather than sharing one.
 */
public abstract class DeviceProvider {

    /**
     * Returns an instance of the network service that enable to use the network resources.
     *
     * @param context context with parameters to connect the service
     * @return returns a Network instance
     */
    public abstract Network getNetwork(Context context);

    /**
     * Returns an instance of the Installer service that enable to use the install resources.
     *
     * @param context context to parameters to connect the service
     * @return returns a Installer instance
     */
    public abstract Installer getInstaller(Context context);

    /**
     * Returns an instance of the Cipurse service that enable to use the cipurse resources.
     *
     * @param context context to parameters to connect the service
     * @return returns a Cipurse instance
     */
    public abstract Cipurse getCipurse(Context context);


    /**
     * Returns an instance of the Mifare service that enable to use the mifare resources.
     *
     * @param context context to parameters to connect the service
     * @return returns a Mifare instance
     */
    public abstract Mifare getMifare(Context context);

    /**
     * Returns an instance of the Settings service that enable to use the settings resources.
     *
     * @param context context to parameters to connect the service
     * @return returns a Settings instance
     */
    public abstract Settings getSettings(Context context);


}
