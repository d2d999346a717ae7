package br.com.mibeza.api.settings;

import android.content.Intent;

import java.util.List;

/**
 * Each boolean result only says whether the change was applied; callers get no error detail. Both
 * listRequestedPermissions overloads return null on failure, not an empty list, so check for null
 * before iterating. serialNumberDevice has two failure values, the string "unknown" and null,
 * which callers must tell apart. setAutoRebootTime, resetAutoRebootTime and getAutoRebootTime act
 * on the same configured reboot time, and isAutoRebootAvailable reports whether that feature
 * exists. disableStatusBar has one overload without a mask and one with a mask, while
 * enableStatusBar takes none. getDiagnosticToolIntent only returns an Intent; the caller starts
 * the activity.
 */
public abstract class Settings {

    /**
     * Add the specific permission for all user's from device. It can be used only for system apps.
     *
     * @param specificPermission - of permission.
     * @param packageName - name of app.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract  boolean grantRuntimePermission(String specificPermission, String packageName);

    /**
     * Revoke the specific permission for all user's from device. It can be used only for system apps.
     *
     * @param specificPermission - of permission.
     * @param packageName - name of app.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract  boolean revokeRuntimePermission(String specificPermission, String packageName);

    /**
     * Permits from device. It can be used only for system apps.
     *
     * @param packageName - name of app.
     * @return return a list of permissions application, null otherwise.
     */
    public abstract  List<String> listRequestedPermissions(String packageName);

    /**
     * Configure the system time.
     *
     * @param millisecond time to set a system.
     * @return true if the system time was changed, false otherwise.
     */
    public abstract boolean setSystemTime(long millisecond);

    /**
     * Set the time zone from device.
     *
     * @param timezone time zone to be set.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean setTimeZone(String timezone);

    /**
     * Disable automatic setting of the time.
     *
     * @return true if disabled, false otherwise.
     */
    public abstract boolean disableAutoTime();

    /**
     * Disable auto set time zone from device.
     *
     * @return true if disabled, false otherwise.
     */
    public abstract boolean disableAutoTimeZone();

    /**
     * Get list of permissions from application.
     *
     * @param packageName package to list code.
     * @param flag permission to manipulate code.
     * @return return a list of permissions application, null otherwise.
     */
    public abstract List<String> listRequestedPermissions(String packageName, int flag);

    /**
     * Enables the statusbar.
     *
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean enableStatusBar();

    /**
     * Disables the statusbar.
     *
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean disableStatusBar();

    /**
     * Disables some buttons from status bar.
     *
     * @param mask mask of buttons: 0 FLAG_EXPAND_NOTIFICATIONS_PANEL, 1 FLAG_EXPAND_QUICK_SETTINGS_PANEL.
     *              2 FLAG_EXPAND_SEARCH_PANEL, 3 FLAG_DISABLE_PANEL_EXPANSION.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean disableStatusBar(int mask);

    /**
     * Enable/disable the navigation bar.
     *
     * @param displayId id to navigation bar buttons.
     * @param enabled true or false to enable or disable buttons.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean setNavigationButtonVisibility(int displayId, boolean enabled);

    /**
     * Allows background apps to run whether or not the device is on power saver mode.
     *
     * @param packageName app to allow to run.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean allowIgnorePowerSave(String packageName);

    /**
     * Disallows background apps to run whether or not the device is on power saver mode.
     *
     * @param packageName app to disallow to run.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean disallowIgnorePowerSave(String packageName);

    /**
     * Auto set time, hour, minute and seconds to reboot device.
     *
     * @param hour hour.
     * @param minute minute.
     * @param second second.
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean setAutoRebootTime(int hour, int minute, int second);

    /**
     * Reset auto reboot time configured in function setAutoRebootTime.
     *
     * @return true if configure succeeded, false otherwise.
     */
    public abstract boolean resetAutoRebootTime();

    /**
     * Get reboot set by function setAutoRebootTime.
     *
     * @return Array of integer containing the reboot time set by setAutoRebootTime.
     */
    public abstract int[] getAutoRebootTime();

    /**
     * Check if auto reboot function is available.
     *
     * @return true if available, false if unavailable.
     */
    public abstract boolean isAutoRebootAvailable();

    /**
     * Reboot device.
     */
    public abstract void reboot();

    /**
     * Get device serial number.
     *
     * @return serial number of device, in systems with security issues return "unknown", in case of other
     *         error return null.
     */
    public abstract String serialNumberDevice();

    /**
     * Get diagnostic tool intent to start app.
     *
     * @return Intent to start diagnostic tool in another activity.
     */
    public abstract Intent getDiagnosticToolIntent();


}
