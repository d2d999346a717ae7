package hosts;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cloudpos.scanserver.aidl.IScanService;
import com.cloudpos.scanserver.aidl.ScanParameter;
import com.cloudpos.scanserver.aidl.ScanResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the terminal's scan service (a system service of the device): its camera sees the
 * image last shown to it, and scanBarcode decodes that image with ZXing. No code in view answers
 * NO_CODE; stopScan closes the camera, so nothing is in view until the next image.
 */
public class ScanServiceHost extends IScanService.Stub {
    public static final int CODE_READ = 1;
    public static final int NO_CODE = -1;

    private volatile Bitmap inView;

    /** Registers the service for the intent the terminal's scan service answers. */
    public static ScanServiceHost install(Application app) {
        ScanServiceHost service = new ScanServiceHost();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.cloudpos.scanserver.aidl.IScanService").setPackage("com.cloudpos.scanserver"),
                new ComponentName("com.cloudpos.scanserver", "com.cloudpos.scanserver.ScanService"),
                service);
        return service;
    }

    /** Puts an image in front of the camera. */
    public void show(Bitmap image) {
        inView = image;
    }

    @Override
    public ScanResult scanBarcode(ScanParameter parameter) {
        Bitmap image = inView;
        if (image == null) {
            return new ScanResult(NO_CODE, null, null, null);
        }
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        try {
            Result code = new MultiFormatReader().decode(bitmap,
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            return new ScanResult(CODE_READ, code.getText(),
                    code.getText().getBytes(StandardCharsets.UTF_8), code.getBarcodeFormat().name());
        } catch (NotFoundException e) {
            return new ScanResult(NO_CODE, null, null, null);
        }
    }

    @Override
    public void stopScan() {
        inView = null;
    }
}
