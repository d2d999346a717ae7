/*
 * Tests the scanner screen under Robolectric by starting it the way a calling app would and
 * checking the answer it finishes with. A ScanServiceHost installed on the application supplies
 * the image the scan sees. scan() builds MainActivity, pumps the main looper until it finishes,
 * and reads the string-array extra "result". The test feeds a QR code drawn with ZXing and then a
 * blank white bitmap, and compares both answers.
 */
package com.ellarex.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import hosts.ScanServiceHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startedForResultItReturnsTheScannedCodeOrTheScanResultCodeAlone() throws Exception {
        // One host serves both scans, and show sets the image before each scan() call, so each
        // show must come before the scan it is meant for.
        ScanServiceHost scanService = ScanServiceHost.install(RuntimeEnvironment.getApplication());

        scanService.show(qrCode("PEDIDO 4711"));
        // The expected array has four entries: "1", the decoded text twice, and the format name.
        assertArrayEquals(new String[]{"1", "PEDIDO 4711", "PEDIDO 4711", "QR_CODE"}, scan());

        // A plain white 200x200 image holds no code, so the answer is NO_CODE as a string and the
        // other three entries are null.
        Bitmap noCode = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        noCode.eraseColor(Color.WHITE);
        scanService.show(noCode);
        assertArrayEquals(new String[]{String.valueOf(ScanServiceHost.NO_CODE), null, null, null}, scan());
    }

    /** Starts the screen as another app would and waits for the answer it finishes with. */
    private static String[] scan() throws InterruptedException {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, request).setup();
        // The ten-second cap lets a screen that never finishes fail at the assertion below instead
        // of hanging the run.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < deadline) {
            // Idling runs the work posted to the main looper, and the sleep gives other threads
            // time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(controller.get().isFinishing());
        ShadowActivity screen = shadowOf(controller.get());
        // Both a decoded code and a miss finish with result code 2, so only the array tells them
        // apart.
        assertEquals(2, screen.getResultCode());
        String[] result = screen.getResultIntent().getStringArrayExtra("result");
        controller.pause().stop().destroy();
        return result;
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The matrix is encoded at the bitmap's own 200x200 size, so each cell maps to one pixel:
        // set cells become black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }
}
