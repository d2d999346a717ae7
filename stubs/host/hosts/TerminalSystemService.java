/*
 * Keeps a payment terminal's identity and settings in plain in-memory fields that tests read and
 * set directly, and answers the system-service binder interface from them. install registers one
 * instance with Robolectric, so binding to the service's intent gets that instance. Only
 * permission grants and revokes and APK installs and removals reach the Robolectric application or
 * package manager; every other setter changes only these fields.
 */
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ProxyInfo;
import android.os.IInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import br.com.mibeza.api.network.ApnInfo;
import br.com.mibeza.systemservice.IPositivoSystemService;

/**
 * Stand-in for the terminal's system service (app br.com.mibeza.systemservice, action
 * br.com.mibeza.systemservice.BIND). It holds the terminal's identity and settings in memory
 * (APNs, mobile data, status and navigation bars, power-save list, reboot schedule, clock, CA
 * certificates) and applies permissions and app installs to the Robolectric device.
 */
public class TerminalSystemService extends IPositivoSystemService.Stub {

    /** Every status bar feature the mask of disableStatusBarFeatures can name. */
    public static final int ALL_STATUS_BAR_FEATURES = 0b1111;

    public final String serial = "N960K23A0042";
    public final String[] imei = {"358240051111110", "358240051111128"};
    public final String[] iccid = {"8955010012345678901", "8955050098765432109"};

    public boolean mobileData = true;
    public final Map<String, ApnInfo> apns = new LinkedHashMap<>();
    public int statusBarDisabled;
    public final Map<Integer, Boolean> navigationButtons = new HashMap<>();
    public final Set<String> powerSaveExempt = new HashSet<>();
    public int[] autoRebootTime;
    public int reboots;
    public boolean autoTime = true;
    public boolean autoTimeZone = true;
    public long systemTime;
    public String timeZone = "America/Sao_Paulo";
    public boolean keyboardLight;
    public final List<X509Certificate> caCertificates = new ArrayList<>();

    private final Application application;
    private final Map<String, Set<String>> granted = new HashMap<>();
    private int connections;

    public static TerminalSystemService install(Application application) {
        TerminalSystemService service = new TerminalSystemService(application);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.mibeza.systemservice.BIND").setPackage("br.com.mibeza.systemservice"),
                new ComponentName("br.com.mibeza.systemservice", "br.com.mibeza.systemservice.SystemService"), service);
        return service;
    }

    private TerminalSystemService(Application application) {
        this.application = application;
    }

    /** Number of clients that connected to this service. */
    public synchronized int connections() {
        return connections;
    }

    /** A client connects by asking its binder for this interface. */
    @Override
    public synchronized IInterface queryLocalInterface(String descriptor) {
        IInterface local = super.queryLocalInterface(descriptor);
        if (local != null) {
            connections++;
        }
        return local;
    }

    // hardware

    @Override
    public String getSerialNumber() {
        return serial;
    }

    /** An idle terminal. */
    @Override
    public double getCpuTemperature() {
        return 38.5;
    }

    @Override
    public synchronized boolean setOnTimeKeyboardLight() {
        keyboardLight = true;
        return true;
    }

    @Override
    public synchronized boolean setKeyboardLight(boolean on) {
        keyboardLight = on;
        return true;
    }

    // installer

    /** 0 when installed; -2 when the file is not an APK. */
    @Override
    public int installApk(String apkPath) {
        PackageInfo info = application.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return -2;
        }
        shadowOf(application.getPackageManager()).installPackage(info);
        return 0;
    }

    /** 0 when removed; -1 when no such package is installed. */
    @Override
    public int uninstallApk(String packageName) {
        if (packageInfo(packageName, 0) == null) {
            return -1;
        }
        shadowOf(application.getPackageManager()).removePackage(packageName);
        return 0;
    }

    /** 1 when the file path/fileCertification holds an X.509 CA certificate, else 0. */
    @Override
    public synchronized int installSystemCertificationAuthority(String fileCertification, String path) {
        try (InputStream in = new FileInputStream(Paths.get(path, fileCertification).toFile())) {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
            if (certificate.getBasicConstraints() < 0) {
                return 0;
            }
            caCertificates.add(certificate);
            return 1;
        } catch (IOException | CertificateException e) {
            return 0;
        }
    }

    // network

    @Override
    public synchronized boolean setMobileNetwork(boolean enabled) {
        mobileData = enabled;
        return true;
    }

    @Override
    public synchronized boolean configureApn(String carrier, String apn, String user, String password, ProxyInfo proxy) {
        if (carrier == null || carrier.isEmpty() || apn == null || apn.isEmpty()) {
            return false;
        }
        apns.put(carrier, new ApnInfo(carrier, apn, user, password, proxy));
        return true;
    }

    @Override
    public synchronized boolean removeApn(String carrier) {
        return apns.remove(carrier) != null;
    }

    @Override
    public synchronized boolean deleteAllConfiguredNetworks() {
        apns.clear();
        return true;
    }

    /** No app used the network on this stand-in terminal. */
    @Override
    public Map getAppNetworkStats() {
        return new HashMap<String, Object>();
    }

    @Override
    public String[] getSimImeiNumber() {
        return imei.clone();
    }

    @Override
    public String[] getICCID() {
        return iccid.clone();
    }

    // settings

    @Override
    public List<String> listRequestedPermissions(String packageName) {
        return Arrays.asList(requestedPermissions(packageName));
    }

    /** The requested permissions whose state has a bit of flag (PackageInfo.REQUESTED_PERMISSION_GRANTED). */
    @Override
    public synchronized List<String> listRequestedPermissionsByFlag(String packageName, int flag) {
        List<String> matching = new ArrayList<>();
        for (String permission : requestedPermissions(packageName)) {
            int state = granted.getOrDefault(packageName, Set.of()).contains(permission)
                    ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
            if ((state & flag) != 0) {
                matching.add(permission);
            }
        }
        return matching;
    }

    /** Only a permission the package requests can be granted. */
    @Override
    public synchronized boolean grantRuntimePermission(String permission, String packageName) {
        if (!Arrays.asList(requestedPermissions(packageName)).contains(permission)) {
            return false;
        }
        granted.computeIfAbsent(packageName, p -> new HashSet<>()).add(permission);
        // Only the app under test has its grant mirrored into Robolectric, so its own permission
        // checks follow it; for any other package the grant lives only in the granted map.
        if (packageName.equals(application.getPackageName())) {
            shadowOf(application).grantPermissions(permission);
        }
        return true;
    }

    @Override
    public synchronized boolean revokeRuntimePermission(String permission, String packageName) {
        if (!granted.getOrDefault(packageName, new HashSet<>()).remove(permission)) {
            return false;
        }
        if (packageName.equals(application.getPackageName())) {
            shadowOf(application).denyPermissions(permission);
        }
        return true;
    }

    @Override
    public synchronized boolean disableStatusBarFeatures(int mask) {
        statusBarDisabled = mask & ALL_STATUS_BAR_FEATURES;
        return true;
    }

    @Override
    public boolean disableStatusBar() {
        return disableStatusBarFeatures(ALL_STATUS_BAR_FEATURES);
    }

    @Override
    public boolean enableStatusBar() {
        return disableStatusBarFeatures(0);
    }

    @Override
    public synchronized boolean setNavigationButtonVisibility(int button, boolean visible) {
        navigationButtons.put(button, visible);
        return true;
    }

    @Override
    public synchronized boolean allowIgnorePowerSave(String packageName) {
        return packageInfo(packageName, 0) != null && powerSaveExempt.add(packageName);
    }

    @Override
    public synchronized boolean disallowIgnorePowerSave(String packageName) {
        return powerSaveExempt.remove(packageName);
    }

    @Override
    public synchronized void reboot() {
        // Only counts the call; nothing restarts, so a test keeps running and can check reboots
        // afterwards.
        reboots++;
    }

    @Override
    public boolean isAutoRebootAvailable() {
        return true;
    }

    @Override
    public synchronized boolean setAutoRebootTime(int hour, int minute, int second) {
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59) {
            return false;
        }
        autoRebootTime = new int[]{hour, minute, second};
        return true;
    }

    @Override
    public synchronized int[] getAutoRebootTime() {
        return autoRebootTime == null ? null : autoRebootTime.clone();
    }

    @Override
    public synchronized boolean resetAutoRebootTime() {
        autoRebootTime = null;
        return true;
    }

    @Override
    public synchronized boolean disableAutoTime() {
        autoTime = false;
        return true;
    }

    @Override
    public synchronized boolean disableAutoTimeZone() {
        autoTimeZone = false;
        return true;
    }

    /** The network keeps the clock while automatic time is on. */
    @Override
    public synchronized boolean setSystemTime(long millis) {
        if (autoTime || millis <= 0) {
            return false;
        }
        // Only stored in systemTime; the Robolectric clock and System.currentTimeMillis are left
        // as they were.
        systemTime = millis;
        return true;
    }

    @Override
    public synchronized boolean setTimeZone(String zone) {
        if (autoTimeZone || !Arrays.asList(TimeZone.getAvailableIDs()).contains(zone)) {
            return false;
        }
        // Only stored in timeZone; TimeZone.getDefault is not changed.
        timeZone = zone;
        return true;
    }

    private String[] requestedPermissions(String packageName) {
        PackageInfo info = packageInfo(packageName, PackageManager.GET_PERMISSIONS);
        return info == null || info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
    }

    private PackageInfo packageInfo(String packageName, int flags) {
        try {
            return application.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
