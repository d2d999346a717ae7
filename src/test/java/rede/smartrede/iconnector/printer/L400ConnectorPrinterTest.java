/*
 * Tests the SDK's printer connector against the printer module's static state: Printer.roll for
 * what was printed, and the paper and ready flags, which resetSdk restores before each test. The
 * callback registered in setUp appends "completed" or the error message to reported, so each test
 * can compare both lists. The busy-printer test drives the connector's retry timing by idling the
 * main looper for set durations instead of waiting in real time.
 */
package rede.smartrede.iconnector.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import br.com.drabevex.facilitecpay.util.RedeSDKManager;
import br.com.mibeza.printermodule.Printer;
import kotlin.Pair;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.commons.callback.IPrinterCallback;
import rede.smartrede.commons.contract.IConnectorPrinter;
import rede.smartrede.commons.exception.InvalidSdkStateException;

@RunWith(RobolectricTestRunner.class)
public class L400ConnectorPrinterTest {

    /**
     * Filled by the printer callback in call order; a list, so a repeated report shows up twice.
     */
    private final List<String> reported = new ArrayList<>();
    private IConnectorPrinter printer;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        RedeSDKManager.initialize(RuntimeEnvironment.getApplication());
        printer = RedeSDKManager.getInstance().getRedeSdk().getTerminalFunctions().getConnectorPrinter();
        printer.setPrinterCallback(new IPrinterCallback() {
            @Override
            public void onCompleted() {
                reported.add("completed");
            }

            @Override
            public void onError(String errorMessage) {
                reported.add(errorMessage);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void printsBitmapColumnsQrCodeBarcodeAndFeed() throws Exception {
        printer.printBitmap(Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888));
        printer.printArrayTextWithAttributes(Arrays.asList(
                new Pair<>(new String[]{"Total", "R$ 25,90"}, Arrays.asList(Map.of("weight", 1), Map.of("weight", 1)))));
        printer.printQRCode("00020126360014BR.GOV.BCB.PIX", 1, 240);
        printer.printBarCode("7891234567895", 1, 2, 80, true);
        printer.printBlankLines(3);

        // Five calls leave six roll entries because the bitmap is followed by a 4-line feed, and
        // six completions are expected, as many as there are entries.
        assertEquals(Arrays.asList("BITMAP 384x120", "FEED 4", "TEXT Total | R$ 25,90",
                "QRCODE 00020126360014BR.GOV.BCB.PIX 240", "BARCODE 7891234567895 2x80 [7891234567895]", "FEED 3"),
                Printer.roll);
        assertEquals(List.of("completed", "completed", "completed", "completed", "completed", "completed"), reported);
    }

    @Test
    public void outOfPaperIsReportedOnceAndNothingPrints() throws Exception {
        // With no paper the bitmap is reported once as an error and never reaches the roll.
        Printer.paper = false;

        printer.printBitmap(Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888));

        assertEquals(List.of("Printer out of paper"), reported);
        assertEquals(List.of(), Printer.roll);
    }

    @Test
    public void printerThatStaysBusyIsReportedAfterTheRetries() throws Exception {
        Printer.ready = false;

        printer.printBlankLines(2);
        // Four seconds of looper time is enough for every retry to run and fail, so the single
        // "Printer not ready" report appears only after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of("Printer not ready"), reported);
        Printer.ready = true;
        // No idle comes before the check: with the printer ready, the feed lands in the roll
        // during the call itself.
        printer.printBlankLines(2);
        assertEquals(List.of("FEED 2"), Printer.roll);

        // Ready again before the last retry: it prints.
        Printer.ready = false;
        printer.printBlankLines(1);
        // 2.5 s stays short of the 4 s that used up the retries above, so a retry is still pending
        // when ready turns true, and the following second lets it print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Printer.ready = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("FEED 2", "FEED 1"), Printer.roll);

        // A print while a retry waits is rejected, not printed before it; the retry then releases.
        Printer.ready = false;
        printer.printBlankLines(3);
        Printer.ready = true;
        // While the feed of 3 waits for its retry, a new print throws InvalidSdkStateException
        // instead of going ahead of it, so FEED 4 never reaches the roll.
        assertThrows(InvalidSdkStateException.class, () -> printer.printBlankLines(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the retry has printed FEED 3, the connector accepts prints again.
        printer.printBlankLines(5);
        assertEquals(List.of("FEED 2", "FEED 1", "FEED 3", "FEED 5"), Printer.roll);
    }
}
