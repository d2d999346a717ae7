/*
 * Tests the PosSPUpdateManager singleton against an SpUpdateService host that is installed again
 * before each test. A shared listener records every callback as a string in events, so each test
 * asserts the exact sequence of reports. firmware() writes a body followed by its CRC32,
 * optionally off by one. Each test sets the flags, passes the file path to updateSpFirmware, and
 * idles the main looper before checking.
 */
package com.pos.sdk.accessory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import hosts.SpUpdateService;

@RunWith(RobolectricTestRunner.class)
public class PosSPUpdateManagerTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final PosSPUpdateManager manager = PosSPUpdateManager.getDefault();
    /**
     * Strings such as "success 100 0" are what the assertions compare, so the formats here must
     * match theirs exactly.
     */
    private final List<String> events = new ArrayList<>();
    private final PosSPUpdateManager.EventListener listener = new PosSPUpdateManager.EventListener() {
        @Override
        public void onError(PosSPUpdateManager manager, int type, int info) {
            events.add("error " + type + " " + info);
        }

        @Override
        public void onProgressUpdate(PosSPUpdateManager manager, int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onSuccess(PosSPUpdateManager manager, int percent, int result) {
            events.add("success " + percent + " " + result);
        }
    };
    private SpUpdateService service;

    @Before
    public void setUp() {
        // Each test reads the firmware, updateMode and reboots fields of the host it installed
        // here.
        service = SpUpdateService.install();
        manager.registerListener(listener);
    }

    /** The manager is a process-wide singleton whose listener list outlives the test. */
    @After
    public void tearDown() {
        manager.unregisterListener(listener);
    }

    private File firmware(byte[] body, boolean withCrc) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(body);
        File file = folder.newFile();
        // ByteBuffer writes big-endian by default, so the CRC trails the body most significant
        // byte first; the 11-byte body "SP-FW 2.1.7" makes a 15-byte file.
        Files.write(file.toPath(), ByteBuffer.allocate(body.length + 4).put(body)
                .putInt((int) crc.getValue() + (withCrc ? 0 : 1)).array());
        return file;
    }

    @Test
    public void updatesTheSpFirmwareAndReportsProgress() throws Exception {
        File image = firmware("SP-FW 2.1.7".getBytes(), true);
        manager.setUpdateMode(1);
        manager.setNeedToVerify(1);
        manager.setReboot(1);

        manager.updateSpFirmware(image.getPath());
        // The listener calls are checked only after idling the main looper, so they are awaited
        // here before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("progress 25", "progress 50", "progress 75", "progress 100", "success 100 0"), events);
        // The host received the whole file, CRC trailer included, not just the body.
        assertArrayEquals(Files.readAllBytes(image.toPath()), service.firmware);
        assertEquals(1, service.updateMode);
        assertEquals(1, service.reboots);
    }

    @Test
    public void corruptImageIsReportedAndNotInstalled() throws Exception {
        // Only verification is switched on here; update mode and reboot are left unset.
        manager.setNeedToVerify(1);

        manager.updateSpFirmware(firmware("SP-FW 2.1.7".getBytes(), false).getPath());
        shadowOf(Looper.getMainLooper()).idle();

        // A single error with info -2 and no progress at all; firmware stays null, so the corrupt
        // image never reached the host.
        assertEquals(List.of("error " + SpUpdateService.ERROR_VERIFY + " -2"), events);
        assertEquals(null, service.firmware);
    }
}
