/*
 * Checks addWatermark. The result is an RGB_565 copy the size of the receipt, and the watermark
 * drawable is halved and drawn shifted 140 px left and 30 px up, so that its lower-right part
 * covers the receipt's top left. Native graphics mode is needed so that getPixel reads pixels that
 * were actually drawn.
 */
package stone.utils.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtBitmapTest {

    @Test
    public void watermarkIsHalvedAndDrawnOverTheTopLeftOfAnOpaqueCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The watermark is pushed 140 x 30 px off the corner, so it must be a large bitmap drawable:
        // the platform's wallpaper (922 x 1024 px).
        int watermark = Class.forName("com.android.internal.R$drawable").getField("default_wallpaper").getInt(null);
        Bitmap full = ((BitmapDrawable) context.getDrawable(watermark)).getBitmap();
        // 922 × 1024 halves to 461 × 512; the integer division would drop an odd pixel.
        Bitmap halved = Bitmap.createScaledBitmap(full, full.getWidth() / 2, full.getHeight() / 2, false);
        // The watermark covers x 0..320 and y 0..481 of the receipt (461 − 140, 512 − 30), and a
        // 20 px blue margin is left to the right and below.
        int coveredWidth = halved.getWidth() - 140;
        int coveredHeight = halved.getHeight() - 30;
        Bitmap receipt = Bitmap.createBitmap(coveredWidth + 20, coveredHeight + 20, Bitmap.Config.ARGB_8888);
        receipt.eraseColor(Color.BLUE);

        Bitmap marked = ExtBitmapKt.addWatermark(receipt, context, watermark);

        assertEquals(Bitmap.Config.RGB_565, marked.getConfig());
        assertEquals(receipt.getWidth(), marked.getWidth());
        assertEquals(receipt.getHeight(), marked.getHeight());
        // Pixel (331, 492) lies in the margin, so it stays blue.
        assertEquals(Color.BLUE, marked.getPixel(coveredWidth + 10, coveredHeight + 10));
        assertNotEquals(Color.BLUE, marked.getPixel(5, 5));
        // Receipt pixel (x, y) shows halved pixel (x + 140, y + 30): (5, 5) matches (145, 35), and
        // (320, 481) matches the halved bitmap's last pixel (460, 511).
        assertClose(halved.getPixel(145, 35), marked.getPixel(5, 5));
        assertClose(halved.getPixel(halved.getWidth() - 1, halved.getHeight() - 1),
                marked.getPixel(coveredWidth - 1, coveredHeight - 1));
    }

    /** RGB_565 keeps 5 or 6 bits a channel. */
    private static void assertClose(int expected, int actual) {
        // Shifts 0, 8 and 16 pick blue, green and red; alpha is skipped because RGB_565 is opaque.
        // A 5-bit channel steps by 8 out of 256, hence the tolerance of 8.
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), difference <= 8);
        }
    }
}
