/*
 * Implements the Settings API by forwarding calls to a Settings remote that it gets from a
 * ServiceDeviceProvider, which the constructor creates and connects. Every overridden method
 * except getDiagnosticToolIntent returns whatever that remote returns. getDiagnosticToolIntent
 * builds its Intent locally and never calls the service. The only state is the context and the two
 * remote objects, all fixed at construction.
 */
package br.com.mibeza.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import br.com.mibeza.api.settings.Settings;
import br.com.mibeza.lib.provider.ServiceDeviceProvider;
import br.com.mibeza.lib.service.remotes.HardwareRemote;

import java.util.List;

public class SettingsImpl extends Settings {

    private final Context mContext;

    private final Settings mServiceSettings;
    private final HardwareRemote mHardwareSettings;

    /**
     * connect only queues the service bindings on a background executor and then returns, so both
     * remotes below are built from the system connector before the binding may have finished.
     */
    public SettingsImpl(Context context) {
        mContext = context;

        ServiceDeviceProvider deviceService = new ServiceDeviceProvider();
        deviceService.connect(context);
        mServiceSettings = deviceService.getSettings();
        mHardwareSettings = deviceService.getHardwareSettings();
    }

    @Override
    public List<String> listRequestedPermissions(String packageName) {
        // Both overloads pass packageName and flags through unchanged; the list comes straight
        // from the remote.
        return mServiceSettings.listRequestedPermissions(packageName);
    }

    @Override
    public List<String> listRequestedPermissions(String packageName, int flags) {
        return mServiceSettings.listRequestedPermissions(packageName, flags);
    }

    /**
     * Grant and revoke both report success through the remote's boolean result, with no local
     * checks on the package or permission name.
     */
    @Override
    public boolean grantRuntimePermission(String packageName, String permissionName) {
        return mServiceSettings.grantRuntimePermission(packageName, permissionName);
    }

    @Override
    public boolean revokeRuntimePermission(String packageName, String permissionName) {
        return mServiceSettings.revokeRuntimePermission(packageName, permissionName);
    }

    @Override
    public boolean disableStatusBar(int flag) {
        return mServiceSettings.disableStatusBar(flag);
    }

    @Override
    public boolean disableStatusBar() {
        return mServiceSettings.disableStatusBar();
    }

    @Override
    public boolean enableStatusBar() {
        return mServiceSettings.enableStatusBar();
    }

    @Override
    public boolean setNavigationButtonVisibility(int navigationButton, boolean visible) {
        return mServiceSettings.setNavigationButtonVisibility(navigationButton, visible);
    }

    @Override
    public boolean allowIgnorePowerSave(String packageName) {
        return mServiceSettings.allowIgnorePowerSave(packageName);
    }

    @Override
    public boolean disallowIgnorePowerSave(String packageName) {
        return mServiceSettings.disallowIgnorePowerSave(packageName);
    }

    @Override
    public Intent getDiagnosticToolIntent() {
        // Built locally with no service call: a SECRET_CODE_ACTION intent whose data URI carries a
        // secret code, returned for the caller to use.
        return new Intent(Telephony.Sms.Intents.SECRET_CODE_ACTION, Uri.parse("android_secret_code://9417"));
    }

    @Override
    public void reboot() {
        mServiceSettings.reboot();
    }

    @Override
    public boolean isAutoRebootAvailable() {
        return mServiceSettings.isAutoRebootAvailable();
    }

    /**
     * hour, minute and second are passed through without any range check here.
     */
    @Override
    public boolean setAutoRebootTime(int hour, int minute, int second) {
        return mServiceSettings.setAutoRebootTime(hour, minute, second);
    }

    @Override
    public int[] getAutoRebootTime() {
        // The remote's array is returned as is, without copying or checking its length.
        return mServiceSettings.getAutoRebootTime();
    }

    @Override
    public boolean resetAutoRebootTime() {
        return mServiceSettings.resetAutoRebootTime();
    }

    @Override
    public boolean disableAutoTime() {
        return mServiceSettings.disableAutoTime();
    }

    @Override
    public boolean disableAutoTimeZone() {
        return mServiceSettings.disableAutoTimeZone();
    }

    /**
     * The value is passed through unchanged, with no conversion or validation of its range.
     */
    @Override
    public boolean setSystemTime(long mills) {
        return mServiceSettings.setSystemTime(mills);
    }

    @Override
    public boolean setTimeZone(String timeZone) {
        return mServiceSettings.setTimeZone(timeZone);
    }

    @Override
    public String serialNumberDevice() {
        return mServiceSettings.serialNumberDevice();
    }

}
