/*
 * Each test takes one service from PositivoDeviceProvider (settings, network, installer or
 * Cipurse) and waits on the main looper until it has exactly one connection. It then checks that
 * each call returns the expected code and also changes the state recorded by the service behind
 * it. setUp resets the SDK and installs a new TerminalSystemService, and tearDown waits for device
 * binds. The Cipurse test installs its own card service and waits on that one instead.
 */
package br.com.mibeza.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ProxyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import br.com.mibeza.api.cipurse.Cipurse;
import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.api.network.ApnInfo;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.api.settings.Settings;
import br.com.mibeza.lib.provider.PositivoDeviceProvider;
import hosts.CipurseCardService;
import hosts.TerminalSystemService;
import rede.smartrede.SdkTestSupport;

/** The terminal device library (br.com.mibeza.api) as an app reaches it through PositivoDeviceProvider. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLibraryTest {

    /**
     * PEM text written to the temporary folder for installSystemCertificationAuthority to read;
     * after installation the test checks the subject.
     */
    private static final String CA_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBjzCCATWgAwIBAgIUasXZLW5lHEDk78dSbF+TUmV9OcEwCgYIKoZIzj0EAwIw\n"
            + "HDEaMBgGA1UEAwwRVGVybWluYWwgVGVzdGUgQ0EwIBcNMjYxMjE3MTkzNDQ5WhgP\n"
            + "MjEyNjExMjMxOTM0NDlaMBwxGjAYBgNVBAMMEVRlcm1pbmFsIFRlc3RlIENBMFkw\n"
            + "EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEDK4MA0QxrlLQJH1I5yVkDdS+cggt04Tx\n"
            + "U7+90+ee5xf0OFC7X7tvFRhzOB/fk9sho24fSBn0QQoz5jayO29iN6NTMFEwHQYD\n"
            + "VR0OBBYEFCKlljKYchuLD9DUMsko0n9xcg+yMB8GA1UdIwQYMBaAFCKlljKYchuL\n"
            + "D9DUMsko0n9xcg+yMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIg\n"
            + "RZby3QhK+q692eqVdBUragGXevenpPe0iksHyp1VpuUCIQDCLJ6uNkRKoiWia+CX\n"
            + "2ilRze6slK9CIs+CwiUHrXX/rA==\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * A folder for each test that holds the certificate file; JUnit deletes it afterwards.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();
    private final PositivoDeviceProvider provider = new PositivoDeviceProvider();
    private TerminalSystemService system;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        system = TerminalSystemService.install(application);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void settingsChangePermissionsBarsRebootTimeAndTimeZone() throws Exception {
        Settings settings = provider.getSettings(application);
        // The calls below go to the bound service, so the test waits until the connection exists.
        SdkTestSupport.awaitMain(() -> system.connections() == 1);
        String app = application.getPackageName();

        // INTERNET can be granted and revoked, and each change shows in checkSelfPermission;
        // CAMERA cannot be granted here, so that call returns false.
        assertTrue(settings.grantRuntimePermission(Manifest.permission.INTERNET, app));
        assertEquals(PackageManager.PERMISSION_GRANTED, application.checkSelfPermission(Manifest.permission.INTERNET));
        // Filtered by REQUESTED_PERMISSION_GRANTED, the list holds only INTERNET, the one granted
        // above.
        assertEquals(java.util.List.of(Manifest.permission.INTERNET),
                settings.listRequestedPermissions(app, PackageInfo.REQUESTED_PERMISSION_GRANTED));
        assertFalse(settings.grantRuntimePermission(Manifest.permission.CAMERA, app));
        assertTrue(settings.revokeRuntimePermission(Manifest.permission.INTERNET, app));
        assertEquals(PackageManager.PERMISSION_DENIED, application.checkSelfPermission(Manifest.permission.INTERNET));

        // The flag value is passed unchanged into statusBarDisabled, and enableStatusBar sets it
        // back to 0.
        assertTrue(settings.disableStatusBar(0b0010));
        assertEquals(0b0010, system.statusBarDisabled);
        assertTrue(settings.enableStatusBar());
        assertEquals(0, system.statusBarDisabled);
        assertTrue(settings.setNavigationButtonVisibility(1, false));
        assertEquals(false, system.navigationButtons.get(1));

        // Hour 24 is out of range and rejected, while 3:30:00 is accepted and read back as {3, 30,
        // 0}.
        assertFalse(settings.setAutoRebootTime(24, 0, 0));
        assertTrue(settings.setAutoRebootTime(3, 30, 0));
        assertArrayEquals(new int[]{3, 30, 0}, settings.getAutoRebootTime());

        // The time zone can be set only after automatic time zone is turned off, so the first
        // attempt returns false.
        assertFalse(settings.setTimeZone("America/Manaus"));
        assertTrue(settings.disableAutoTimeZone());
        assertTrue(settings.setTimeZone("America/Manaus"));
        assertEquals("America/Manaus", system.timeZone);
        // serialNumberDevice returns the serial held by the system service.
        assertEquals(system.serial, settings.serialNumberDevice());
    }

    @Test
    public void networkConfiguresApnMobileDataAndReadsSimIds() throws Exception {
        Network network = provider.getNetwork(application);
        SdkTestSupport.awaitMain(() -> system.connections() == 1);

        // The APN is stored under its name with the proxy host and port given here, then removed
        // by that name, which leaves no APN.
        assertTrue(network.configureApn(new ApnInfo("VIVO", "zap.vivo.com.br", "vivo", "vivo",
                ProxyInfo.buildDirectProxy("proxy.vivo.com.br", 8080))));
        ProxyInfo proxy = system.apns.get("VIVO").getProxy();
        assertEquals("proxy.vivo.com.br", proxy.getHost());
        assertEquals(8080, proxy.getPort());
        assertTrue(network.removeApn("VIVO"));
        assertTrue(system.apns.isEmpty());

        // Turning mobile data off returns true and clears the service's mobileData flag.
        assertTrue(network.setMobileNetwork(false));
        assertFalse(system.mobileData);
        // IMEI and ICCID come back with the same contents as the arrays the service holds.
        assertArrayEquals(system.imei, network.getIMEINumber());
        assertArrayEquals(system.iccid, network.getICCID());
    }

    @Test
    public void installerInstallsRemovesAppsAndAddsCaCertificates() throws Exception {
        Installer installer = provider.getInstaller(application);
        SdkTestSupport.awaitMain(() -> system.connections() == 1);
        PackageManager packageManager = application.getPackageManager();

        String app = application.getPackageName();
        // Uninstalling the app's own package returns 0 the first time and -1 once the package is
        // gone.
        assertEquals(0, installer.uninstallApk(app));
        assertEquals(-1, installer.uninstallApk(app));
        // the APK aapt linked for this build
        assertEquals(0, installer.install(new File("target/android/resources.ap_").getAbsolutePath()));
        // After reinstalling, the package is back and the package manager reports version name
        // 4.0.
        assertEquals("4.0", packageManager.getPackageInfo(app, 0).versionName);

        File certificate = folder.newFile("terminal-ca.pem");
        Files.writeString(certificate.toPath(), CA_CERTIFICATE);
        // The certificate file is not accepted by install, which returns -2; a CA goes through
        // installSystemCertificationAuthority, which takes the file name and its folder
        // separately.
        assertEquals(-2, installer.install(certificate.getPath()));
        assertEquals(0, installer.installSystemCertificationAuthority("terminal-ca.pem", folder.getRoot().getPath()));
        assertEquals("CN=Terminal Teste CA", system.caCertificates.get(0).getSubjectX500Principal().getName());
        // A file name that is not in the folder gives -110.
        assertEquals(-110, installer.installSystemCertificationAuthority("ausente.pem", folder.getRoot().getPath()));
    }

    @Test
    public void cipurseCardAnswersApdusUntilPowerOff() throws Exception {
        CipurseCardService card = CipurseCardService.install(application);
        Cipurse cipurse = provider.getCipurse(application);
        SdkTestSupport.awaitMain(() -> card.connections() == 1);

        // The reader enables with 0 while a card is in the field; after cardInField is cleared,
        // enabling returns -1.
        assertEquals(0, cipurse.enableReaderForDirectChip(5));
        // The first command, with APPLICATION_ID appended, is answered with 9000 alone.
        assertEquals("9000", cipurse.transmitApdu("00A4040005" + CipurseCardService.APPLICATION_ID));
        String challenge = cipurse.transmitApdu("0084000008");
        // The answer has 20 hex characters ending in 9000, so 16 hex characters, that is 8 bytes
        // of data, come before the status.
        assertEquals(20, challenge.length());
        assertTrue(challenge.endsWith("9000"));
        // The third command gets only 6D00 back.
        assertEquals("6D00", cipurse.transmitApdu("00B0000010"));

        cipurse.powerOff();
        // After powerOff a command gets an empty string, with no status at all.
        assertEquals("", cipurse.transmitApdu("0084000008"));
        card.cardInField = false;
        assertEquals(-1, cipurse.enableReaderForDirectChip(1));
    }
}
