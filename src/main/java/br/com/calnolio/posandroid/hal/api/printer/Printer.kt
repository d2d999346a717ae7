/*
 * Defines the printer layer: subclasses implement printing and the hardware parameters, while the
 * base class keeps a running counter in PrintPixelStorage. printSavingPixelSize adds the summed
 * heights of the Bitmap entries in the buffer to that counter, then delegates to print.
 * getTotalMillimetersPrinted returns the stored value as is, and resetTotalMillimeterPrinted sets
 * it back to zero.
 */
package br.com.calnolio.posandroid.hal.api.printer

import android.content.Context
import android.graphics.Bitmap

abstract class Printer(
    val properties: Map<String, Any>
) {

    companion object {
        /**
         * These are integer status codes. setPrinterDarkness returns FAILURE_FLAG unless a
         * subclass overrides it.
         */
        const val SUCCESS_FLAG = 0
        const val FAILURE_FLAG = -1
        private const val DEFAULT_PRINT_WIDTH = 384
    }

    abstract fun getStepsForMillimeter(): Int

    abstract fun getStepsToCut(): Int

    abstract fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback)

    abstract fun hasPrinterSupport(): Boolean

    open fun setPrinterDarkness(darkness: DarknessLevel): Int {
        return FAILURE_FLAG
    }

    open fun getTotalMillimetersPrinted(): Int {
        val context = properties["KEY_CONTEXT"] as Context
        val printStorage = PrintPixelStorage(context)
        return printStorage.readPixelStorage()
    }

    /**
     * Always writes 0 and returns 0; no failure is reported.
     */
    open fun resetTotalMillimeterPrinted(): Int {
        val context = properties["KEY_CONTEXT"] as Context
        val printStorage = PrintPixelStorage(context)
        printStorage.writePixelStorage(0)
        return 0
    }

    /**
     * Only Bitmap entries count, by height. For example, bitmaps 100 and 50 pixels high plus one
     * text entry add 150. The counter is updated before print runs, so a print that later fails is
     * still counted.
     */
    fun printSavingPixelSize(printerBuffer: PrinterBuffer, printCallback: PrintCallback) {
        val sizeObjectList: Int = printerBuffer.getBuffer()
            .map {
                if (it is Bitmap) {
                    it.height
                } else {
                    0
                }
            }
            .sum()

        val context = properties["KEY_CONTEXT"] as Context
        PrintPixelStorage(context)
            .incrementPixelSizeStorage(sizeObjectList)

        print(printerBuffer, printCallback)
    }

    open fun getPrintWidth(): Int = DEFAULT_PRINT_WIDTH
}
