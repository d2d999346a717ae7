/*
 * Supplies the device's API implementations, creating each one lazily on first request and caching
 * it in a static field, so every instance of this provider hands out the same object. Only the
 * Context from the first call for a given API is used; later contexts are ignored once that
 * instance exists.
 */
package br.com.mibeza.lib.provider;

import android.content.Context;

import br.com.mibeza.api.cipurse.Cipurse;
import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.api.mifare.Mifare;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.api.provider.DeviceProvider;
import br.com.mibeza.api.settings.Settings;
import br.com.mibeza.lib.CipurseImpl;
import br.com.mibeza.lib.InstallerImpl;
import br.com.mibeza.lib.MifareImpl;
import br.com.mibeza.lib.NetworkImpl;
import br.com.mibeza.lib.SettingsImpl;

public class PositivoDeviceProvider extends DeviceProvider {

    /**
     * Static, so the cache is shared by all provider instances in the process. Each field stays
     * null until its getter first runs.
     */
    private static Network networkInstance;
    private static Installer installerInstance;
    private static Cipurse cipurseInstance;
    private static Mifare mifareInstance;
    private static Settings settingsInstance;

    @Override
    public Mifare getMifare(Context context) {
        if (mifareInstance == null) {
            mifareInstance = new MifareImpl(context);
        }
        return mifareInstance;
    }

    @Override
    public Cipurse getCipurse(Context context) {
        if (cipurseInstance == null) {
            cipurseInstance = new CipurseImpl(context);
        }
        return cipurseInstance;
    }

    @Override
    public Network getNetwork(Context context) {
        if (networkInstance == null) {
            networkInstance = new NetworkImpl(context);
        }
        return networkInstance;
    }

    @Override
    public Installer getInstaller(Context context) {
        if (installerInstance == null) {
            installerInstance = new InstallerImpl(context);
        }
        return installerInstance;
    }

    @Override
    public Settings getSettings(Context context) {
        if(settingsInstance == null){
            // SettingsImpl creates and connects its own ServiceDeviceProvider in its constructor,
            // so this first call also starts the service binding.
            settingsInstance = new SettingsImpl(context);
        }
        return settingsInstance;
    }
}
