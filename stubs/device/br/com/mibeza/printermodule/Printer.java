package br.com.mibeza.printermodule;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the L400/N960K terminal printer library. A terminal has one thermal printer, so its
 * paper, its readiness and the roll it printed are shared by every Printer object. Each print
 * command adds one line describing what came out to the roll and reports onComplete, or reports
 * onError and prints nothing when there is no paper.
 */
public class Printer {

    public static final int ERROR_NO_PAPER = -1;

    /** Paper in the printer; a test takes it out. */
    public static volatile boolean paper = true;
    /** False while the print head is still warming up or busy. */
    public static volatile boolean ready = true;
    /** What came out of the printer, one line per command. */
    public static final List<String> roll = Collections.synchronizedList(new ArrayList<>());
    /** The pictures that came out, in order. */
    public static final List<Bitmap> images = Collections.synchronizedList(new ArrayList<>());

    public Printer(Context context) {
    }

    public boolean isReady() {
        return ready;
    }

    public boolean hasPaper(PrinterCallback callback) {
        return paper;
    }

    /** Speed only changes how fast the paper moves, not what comes out. */
    public void setPrinterSpeed(int speed, PrinterCallback callback) {
    }

    public void printBitmap(Bitmap bitmap, PrinterCallback callback) {
        if (paper) {
            images.add(bitmap);
        }
        print(callback, "BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void printBitmapWithAttributes(Bitmap bitmap, Map<String, Integer> attributes, PrinterCallback callback) {
        print(callback, "BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + new TreeMap<>(attributes));
    }

    public void printWrapPaper(int lines, PrinterCallback callback) {
        print(callback, "FEED " + lines);
    }

    public void printColumnsTextWithAttributes(String[] columns, List<Map<String, Integer>> attributes, PrinterCallback callback) {
        print(callback, "TEXT " + String.join(" | ", columns));
    }

    public void printBarCode(String content, int align, int width, int height, boolean showContent, PrinterCallback callback) {
        print(callback, "BARCODE " + content + " " + width + "x" + height + (showContent ? " [" + content + "]" : ""));
    }

    public void printQRCode(String content, int align, int size, PrinterCallback callback) {
        print(callback, "QRCODE " + content + " " + size);
    }

    private void print(PrinterCallback callback, String line) {
        if (!paper) {
            callback.onError(ERROR_NO_PAPER, "Sem papel");
            return;
        }
        roll.add(line);
        callback.onComplete();
    }
}
