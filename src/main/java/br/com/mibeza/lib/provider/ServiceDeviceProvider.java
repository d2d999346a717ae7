/*
 * Binds to three remote services (system, Mifare and Cipurse) through one Connector each, and
 * hands out remote wrappers built on those connectors. connect and disconnect queue the bind or
 * unbind work for each connector on a throwaway single-thread executor, so both return before that
 * work completes. Connection events from each connector are fanned out to the listeners registered
 * through listen for that service type. The Installer, Settings, hardware and Network wrappers all
 * share the system connector, while the Mifare and Cipurse wrappers each use their own.
 */
package br.com.mibeza.lib.provider;

import android.content.Context;
import android.util.Log;

import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.api.settings.Settings;
import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.lib.service.Listener;
import br.com.mibeza.lib.service.remotes.CipurseRemote;
import br.com.mibeza.lib.service.remotes.HardwareRemote;
import br.com.mibeza.lib.service.remotes.InstallerRemote;
import br.com.mibeza.lib.service.remotes.MifareRemote;
import br.com.mibeza.lib.service.remotes.NetworkRemote;
import br.com.mibeza.lib.service.remotes.SettingsRemote;
import br.com.mibeza.posservice.ICipurseService;
import br.com.mibeza.posservice.IMifareService;
import br.com.mibeza.systemservice.IPositivoSystemService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceDeviceProvider {

    private static final String TAG = ServiceDeviceProvider.class.getSimpleName();

    /**
     * These are the keys that listen accepts; any other value is rejected.
     */
    public static final int SERVICE_SYSTEM = 0;
    public static final int SERVICE_MIFARE = 1;
    public static final int SERVICE_CIPURSE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SERVICETYPE {

    }

    /**
     * The package comes from the AIDL interface's own package, br.com.mibeza.systemservice,
     * which is the same package the other two connectors hardcode. The three connectors differ
     * only by bind action.
     */
    private final Connector<IPositivoSystemService> systemConnector = new Connector<>(
            IPositivoSystemService.class.getPackage().getName(),
            "br.com.mibeza.systemservice.BIND",
            IPositivoSystemService.Stub::asInterface);

    private final Connector<IMifareService> mifareConnector = new Connector<>(
            "br.com.mibeza.systemservice",
            "br.com.mibeza.posservice.BIND",
            IMifareService.Stub::asInterface);

    private final Connector<ICipurseService> cipurseConnector = new Connector<>(
            "br.com.mibeza.systemservice",
            "br.com.mibeza.posservice.BINDCIPURSE",
            ICipurseService.Stub::asInterface);

    /**
     * One list per service. The ListenerManager installed in connect keeps a reference to the list
     * itself, so listeners added through listen after connect are still notified.
     */
    final List<Listener> systemListeners = new ArrayList<>();
    final List<Listener> mifareListeners = new ArrayList<>();
    final List<Listener> cipurseListeners = new ArrayList<>();

    public ServiceDeviceProvider() {
    }

    /**
     * Starts binding immediately; the no-argument constructor leaves that to a later connect call.
     */
    public ServiceDeviceProvider(Context context) {
        connect(context);
    }

    public void connect(Context context) {
        // A single thread runs the connect tasks one after another, in system, Mifare, Cipurse
        // order, off the caller's thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Only a connector whose getService returns null gets connected, so calling connect again
        // skips services that are already bound. The listener is installed before the task is
        // queued, so it is in place before connectService runs.
        if (systemConnector.getService() == null) {
            Log.d(TAG, "System Service connecting");
            systemConnector.listenService(new ListenerManager(systemListeners));
            executor.execute(() -> systemConnector.connectService(context));
        }

        if (mifareConnector.getService() == null) {
            Log.d(TAG, "Mifare Service connecting");
            mifareConnector.listenService(new ListenerManager(mifareListeners));
            executor.execute(() -> mifareConnector.connectService(context));
        }

        if (cipurseConnector.getService() == null) {
            Log.d(TAG, "Cipurse Service connecting");
            cipurseConnector.listenService(new ListenerManager(cipurseListeners));
            executor.execute(() -> cipurseConnector.connectService(context));
        }
        // shutdown lets the queued tasks finish and accepts no new ones, but it does not wait. So
        // connect returns before any binding completes, and the thread ends after the last task.
        executor.shutdown();
    }

    public void disconnect(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // Works like connect in reverse: only connectors that currently report a service are
        // unbound, each on the executor's single thread.
        if (systemConnector.getService() != null) {
            Log.d(TAG, "System Service connecting");
            executor.execute(() -> systemConnector.disconnectService(context));
        }

        if (mifareConnector.getService() != null) {
            Log.d(TAG, "Mifare Service connecting");
            executor.execute(() -> mifareConnector.disconnectService(context));
        }

        if (cipurseConnector.getService() != null) {
            Log.d(TAG, "Cipurse Service connecting");
            executor.execute(() -> cipurseConnector.disconnectService(context));
        }
        executor.shutdown();
    }

    /**
     * Returns false for a null listener or an unknown service type. Otherwise it returns the
     * result of List.add, which is true for an ArrayList. The same listener can be added twice and
     * is then called twice per event.
     */
    public boolean listen(@SERVICETYPE int service, Listener listener) {
        if (listener == null) return false;
        switch (service) {
            case SERVICE_SYSTEM:
                return systemListeners.add(listener);
            case SERVICE_MIFARE:
                return mifareListeners.add(listener);
            case SERVICE_CIPURSE:
                return cipurseListeners.add(listener);
            default:
                return false;
        }
    }

    /**
     * Each getter builds a new wrapper on every call. Wrappers for the same service are built from
     * one shared connector object.
     */
    public Installer getInstaller() {
        return new InstallerRemote(systemConnector);
    }

    public Settings getSettings() {
        return new SettingsRemote(systemConnector);
    }

    public HardwareRemote getHardwareSettings() {
        return new HardwareRemote(systemConnector);
    }

    public Network getNetwork() {
        return new NetworkRemote(systemConnector);
    }

    public MifareRemote getMifare() {
        return new MifareRemote(mifareConnector);
    }

    public CipurseRemote getCipurse() {
        return new CipurseRemote(cipurseConnector);
    }

    /**
     * Fans one connector's connect and disconnect events out to every listener in the given list,
     * in the order the listeners were added.
     */
    private static class ListenerManager implements Listener {

        final List<Listener> listeners;

        public ListenerManager(List<Listener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onConnect() {
            if (listeners == null) return;
            for (Listener l : listeners) {
                l.onConnect();
            }
        }

        @Override
        public void onDisconnect() {
            if (listeners == null) return;
            for (Listener l : listeners) {
                l.onDisconnect();
            }
        }
    }
}
