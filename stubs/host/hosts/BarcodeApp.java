package hosts;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Stand-in for the terminal's barcode app (br.com.mibeza.barcode/.MainActivity): it answers the
 * code its camera read under SCAN_RESULT with result code 1; the user's cancel gives
 * RESULT_CANCELED.
 */
public class BarcodeApp implements HostApp {

    private static final ComponentName SCANNER =
            new ComponentName("br.com.mibeza.barcode", "br.com.mibeza.barcode.MainActivity");
    private static final int RESULT_SCANNED = 1;

    private final String codeInFrontOfCamera;

    public BarcodeApp(String codeInFrontOfCamera) {
        this.codeInFrontOfCamera = codeInFrontOfCamera;
    }

    @Override
    public boolean accepts(Intent request) {
        return SCANNER.equals(request.getComponent());
    }

    @Override
    public Answer answer(Intent request, boolean approve) {
        return approve
                ? Answer.result(RESULT_SCANNED, new Intent().putExtra("SCAN_RESULT", codeInFrontOfCamera))
                : Answer.result(Activity.RESULT_CANCELED, null);
    }
}
