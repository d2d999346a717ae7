/*
 * Declares the Binder calls of the terminal's system service: hardware facts, keyboard light, app
 * and certificate install, mobile network, APNs and SIM ids, permissions, status bar, power save,
 * reboot and clock settings.
 */
package br.com.mibeza.systemservice;

import android.net.ProxyInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AIDL contract of the terminal's system service (app br.com.mibeza.systemservice,
 * action br.com.mibeza.systemservice.BIND; the bind package is taken from this interface's
 * package). In-process only: asInterface hands back the service object itself.
 */
public interface IPositivoSystemService extends IInterface {

    // hardware
    String getSerialNumber() throws RemoteException;

    double getCpuTemperature() throws RemoteException;

    boolean setOnTimeKeyboardLight() throws RemoteException;

    boolean setKeyboardLight(boolean on) throws RemoteException;

    // installer
    int installApk(String apkPath) throws RemoteException;

    int uninstallApk(String packageName) throws RemoteException;

    /** 1 when the certificate was installed. */
    int installSystemCertificationAuthority(String fileCertification, String path) throws RemoteException;

    // network
    boolean setMobileNetwork(boolean enabled) throws RemoteException;

    boolean configureApn(String carrier, String apn, String user, String password, ProxyInfo proxy) throws RemoteException;

    boolean removeApn(String carrier) throws RemoteException;

    boolean deleteAllConfiguredNetworks() throws RemoteException;

    Map getAppNetworkStats() throws RemoteException;

    String[] getSimImeiNumber() throws RemoteException;

    String[] getICCID() throws RemoteException;

    // settings
    List<String> listRequestedPermissions(String packageName) throws RemoteException;

    List<String> listRequestedPermissionsByFlag(String packageName, int flag) throws RemoteException;

    boolean grantRuntimePermission(String permission, String packageName) throws RemoteException;

    boolean revokeRuntimePermission(String permission, String packageName) throws RemoteException;

    boolean disableStatusBarFeatures(int mask) throws RemoteException;

    boolean disableStatusBar() throws RemoteException;

    boolean enableStatusBar() throws RemoteException;

    boolean setNavigationButtonVisibility(int button, boolean visible) throws RemoteException;

    boolean allowIgnorePowerSave(String packageName) throws RemoteException;

    boolean disallowIgnorePowerSave(String packageName) throws RemoteException;

    void reboot() throws RemoteException;

    boolean isAutoRebootAvailable() throws RemoteException;

    boolean setAutoRebootTime(int hour, int minute, int second) throws RemoteException;

    int[] getAutoRebootTime() throws RemoteException;

    boolean resetAutoRebootTime() throws RemoteException;

    boolean disableAutoTime() throws RemoteException;

    boolean disableAutoTimeZone() throws RemoteException;

    boolean setSystemTime(long millis) throws RemoteException;

    boolean setTimeZone(String timeZone) throws RemoteException;

    abstract class Stub extends Binder implements IPositivoSystemService {
        private static final String DESCRIPTOR = "br.com.mibeza.systemservice.IPositivoSystemService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPositivoSystemService asInterface(IBinder obj) {
            // A binder from another process yields null here, whereas AIDL-generated asInterface
            // wraps it in a Proxy.
            return obj == null ? null : (IPositivoSystemService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
