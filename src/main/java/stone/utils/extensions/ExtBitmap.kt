/*
 * Returns a new bitmap with the receiver drawn at the origin and a drawable resource, shrunk to
 * half size, drawn over its top-left corner.
 */
package stone.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

private const val WATERMARK_SCALE_DENOMINATOR = 2

private const val ORIGINAL_BITMAP_TOP_OFFSET = 0f

private const val ORIGINAL_BITMAP_LEFT_OFFSET = 0f

private const val SCALED_WATERMARK_TOP_OFFSET = -30f

private const val SCALED_WATERMARK_LEFT_OFFSET = -140f

fun Bitmap.addWatermark(context: Context, @DrawableRes background: Int): Bitmap {

    // The resource must resolve to a BitmapDrawable; any other drawable type, or a null result,
    // makes this cast throw.
    val watermarkBitmap = (ContextCompat.getDrawable(context, background) as BitmapDrawable).bitmap

    // Integer division halves each side, so a 401x200 resource becomes 200x100.
    val scaledWatermarkBitmap = Bitmap.createScaledBitmap(
        watermarkBitmap,
        watermarkBitmap.width / WATERMARK_SCALE_DENOMINATOR,
        watermarkBitmap.height / WATERMARK_SCALE_DENOMINATOR,
        false
    )

    // The output is the receiver's size, but RGB_565 stores no alpha channel.
    val bmpMonochrome = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565)
    val canvas = Canvas(bmpMonochrome)
    canvas.drawBitmap(this, ORIGINAL_BITMAP_LEFT_OFFSET, ORIGINAL_BITMAP_TOP_OFFSET, null)
    // With offsets of -140 and -30, the scaled watermark's leftmost 140 and top 30 pixels fall
    // outside the canvas and are clipped.
    canvas.drawBitmap(
        scaledWatermarkBitmap,
        SCALED_WATERMARK_LEFT_OFFSET,
        SCALED_WATERMARK_TOP_OFFSET,
        null
    )
    return bmpMonochrome
}
