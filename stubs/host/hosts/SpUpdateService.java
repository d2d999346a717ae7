/*
 * updateSpFirmware reads the file, reports ERROR_FILE if reading fails and, when needToVerify is
 * 1, ERROR_VERIFY unless the last four bytes hold the big-endian CRC-32 of the rest. Otherwise
 * each listener gets progress 25, 50, 75 and 100, the image is kept, reboots grows when reboot is
 * 1, and success follows.
 */
package hosts;

import android.os.RemoteException;

import com.pos.sdk.accessory.IPosSPUpdate;
import com.pos.sdk.accessory.IPosSPUpdateListener;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the terminal's secure-processor (SP) firmware update service, registered with the
 * system ServiceManager as "com.pos.service.spupdate". It reads the image file, checks it when
 * verification is on (the last 4 bytes are the CRC-32 of the rest, big endian), reports progress
 * per 25 %, keeps the image as the installed firmware and reboots the SP when asked to.
 */
public class SpUpdateService extends IPosSPUpdate.Stub {

    public static final int ERROR_FILE = 1;
    public static final int ERROR_VERIFY = 2;

    public int updateMode;
    public int needToVerify;
    public int reboot;
    public byte[] firmware;
    public int reboots;
    private final List<IPosSPUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static SpUpdateService install() {
        SpUpdateService service = new SpUpdateService();
        ShadowServiceManager.addBinderService("com.pos.service.spupdate", IPosSPUpdate.class, service);
        return service;
    }

    @Override
    public void setUpdateMode(int mode) {
        updateMode = mode;
    }

    @Override
    public void setNeedToVerify(int needToVerify) {
        this.needToVerify = needToVerify;
    }

    @Override
    public void setReboot(int reboot) {
        this.reboot = reboot;
    }

    @Override
    public void registerListener(IPosSPUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(IPosSPUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void updateSpFirmware(String firmwarePath) throws RemoteException {
        byte[] image;
        try {
            image = Files.readAllBytes(Paths.get(firmwarePath));
        } catch (IOException | RuntimeException e) {
            for (IPosSPUpdateListener listener : listeners) {
                listener.onError(ERROR_FILE, -1);
            }
            return;
        }
        if (needToVerify == 1 && !crcMatches(image)) {
            for (IPosSPUpdateListener listener : listeners) {
                listener.onError(ERROR_VERIFY, -2);
            }
            return;
        }
        for (int percent = 25; percent <= 100; percent += 25) {
            for (IPosSPUpdateListener listener : listeners) {
                listener.onProgressUpdate(percent);
            }
        }
        firmware = image;
        if (reboot == 1) {
            reboots++;
        }
        for (IPosSPUpdateListener listener : listeners) {
            listener.onSuccess(100, 0);
        }
    }

    private static boolean crcMatches(byte[] image) {
        if (image.length < 4) {
            return false;
        }
        CRC32 crc = new CRC32();
        crc.update(image, 0, image.length - 4);
        return ByteBuffer.wrap(image, image.length - 4, 4).getInt() == (int) crc.getValue();
    }
}
