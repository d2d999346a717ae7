/*
 * Implements the Settings API by forwarding permission queries and grants, status bar and
 * navigation bar control, power-save exemptions, scheduled reboot, time and time zone, and the
 * serial number to the system service from a Connector. Each forwarding method checks getService
 * for null and catches RemoteException, then falls back by return type: false, an empty list, null
 * for the reboot time or "Unknown" for the serial number. getDiagnosticToolIntent is built locally
 * and never touches the service. reboot returns nothing, so a failed or skipped call is only seen
 * in the log.
 */
package br.com.mibeza.lib.service.remotes;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import br.com.mibeza.api.settings.Settings;
import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.systemservice.IPositivoSystemService;

import java.util.Collections;
import java.util.List;

public class SettingsRemote extends Settings {
    Connector<IPositivoSystemService> connectorRemoteSettings;

    /**
     * A null connector leaves the field null, so every later method needs a non-null connector to
     * have been given here.
     */
    public SettingsRemote(Connector<IPositivoSystemService> connector) {
        if(connector != null){
            connectorRemoteSettings = connector;
        }
    }

    @Override
    public List<String> listRequestedPermissions(String packageName) {
        try {
            if (connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().listRequestedPermissions(packageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Collections.emptyList is immutable; callers that add to the result must copy it first.
        return Collections.emptyList();
    }


    @Override
    public List<String> listRequestedPermissions(String packageName, int status) {
        try {
            if (connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().listRequestedPermissionsByFlag(packageName, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * false covers a refused grant, an unbound service and a RemoteException alike.
     */
    @Override
    public boolean grantRuntimePermission(String packageName, String permissionName) {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().grantRuntimePermission(packageName,permissionName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same pattern as grantRuntimePermission, with the same meaning of false.
     */
    @Override
    public boolean revokeRuntimePermission(String packageName, String permissionName) {
        try {
            if (connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().revokeRuntimePermission(packageName,permissionName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * disabledFlags goes to the remote disableStatusBarFeatures; the overload without arguments
     * calls a separate remote disableStatusBar.
     */
    @Override
    public boolean disableStatusBar(int disabledFlags) {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().disableStatusBarFeatures(disabledFlags);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean disableStatusBar() {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().disableStatusBar();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Counterpart of the two disable methods; false when unbound or the call fails.
     */
    @Override
    public boolean enableStatusBar() {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().enableStatusBar();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * visibility and canHidden are forwarded unchanged.
     */
    @Override
    public boolean setNavigationButtonVisibility(int visibility, boolean canHidden) {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().setNavigationButtonVisibility(visibility,canHidden);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * allowIgnorePowerSave and disallowIgnorePowerSave form a pair, each passing packageName to
     * the remote method of the same name.
     */
    @Override
    public boolean allowIgnorePowerSave(String packageName) {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().allowIgnorePowerSave(packageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean disallowIgnorePowerSave(String packageName) {
        try {
            if(connectorRemoteSettings.getService() != null){
                return connectorRemoteSettings.getService().disallowIgnorePowerSave(packageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Intent getDiagnosticToolIntent() {
        // A new Intent is built on each call from the telephony secret-code action and a fixed
        // code in the URI; sending it is left to the caller.
        return new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse(
                "android_secret_code://9417"));
    }

    /**
     * No result is reported: an unbound service skips the call, and a RemoteException is only
     * printed.
     */
    @Override
    public void reboot() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                connectorRemoteSettings.getService().reboot();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * false means either that the feature is unavailable or that the service could not be asked.
     */
    @Override
    public boolean isAutoRebootAvailable() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().isAutoRebootAvailable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * hour, minute and second are passed as is; no range checks are made here.
     */
    @Override
    public boolean setAutoRebootTime(int hour, int minute, int second) {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().setAutoRebootTime(hour,minute,second);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The array from the service is returned unchanged; null when unbound or on RemoteException,
     * so callers must check before indexing.
     */
    @Override
    public int[] getAutoRebootTime() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().getAutoRebootTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean resetAutoRebootTime() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().resetAutoRebootTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean disableAutoTime() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().disableAutoTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean disableAutoTimeZone() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().disableAutoTimeZone();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * time goes unchanged to the remote setSystemTime; no conversion happens here.
     */
    @Override
    public boolean setSystemTime(long time) {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().setSystemTime(time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * timeZoneId is forwarded without validation; the remote result decides success.
     */
    @Override
    public boolean setTimeZone(String timeZoneId) {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().setTimeZone(timeZoneId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Calls the same remote getSerialNumber as HardwareRemote.getSerialNumber, with the same
     * "Unknown" fallback.
     */
    @Override
    public String serialNumberDevice() {
        try {
            if(connectorRemoteSettings.getService() !=null){
                return connectorRemoteSettings.getService().getSerialNumber();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "Unknown";
    }
}
