package rede.smartrede.commons.contract

import android.graphics.Bitmap
import kotlin.Pair
import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.exception.InvalidSdkStateException
import rede.smartrede.commons.exception.PrinterException

/**
 * All print methods declare PrinterException, InvalidSdkStateException and InterruptedException,
 * so callers must handle each, including thread interruption. Alignment and sizes are plain Int
 * values, and attributes are maps from String keys to Int values. In printArrayTextWithAttributes,
 * each Pair holds an array of strings together with a list of attribute maps for them.
 */
interface IConnectorPrinter {

    /**
     * Registers the IPrinterCallback that receives onCompleted or onError.
     */
    fun setPrinterCallback(callback: IPrinterCallback)

    /**
     * Print bitmap with received attributes
     *
     * @param bitmap BitMap
     * @param attributes HashMap
     * @throws PrinterException
     * @throws InvalidSdkStateException
     * @throws InterruptedException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printBitmapWithAttributes(bitmap: Bitmap, attributes: Map<String, Int>)

    /**
     * Print bitmap with default attributes
     *
     * @param bitmap Bitmap
     * @throws InterruptedException
     * @throws InvalidSdkStateException
     * @throws PrinterException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printBitmap(bitmap: Bitmap)

    /**
     * Print text with received attributes
     *
     * @param printContent Strings to print, each paired with its attributes
     * @throws PrinterException
     * @throws InvalidSdkStateException
     * @throws InterruptedException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printArrayTextWithAttributes(printContent: List<Pair<Array<String>, List<Map<String, Int>>>>)

    /**
     * Define qrCode content and size
     *
     * @param content String
     * @param align AlignInt
     * @param size Width of QrCode
     * @throws PrinterException
     * @throws InvalidSdkStateException
     * @throws InterruptedException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printQRCode(content: String, align: Int, size: Int)

    /**
     * Define and print barcode with received attributes
     *
     * @param content String
     * @param align AlignInt
     * @param width Width of BarCode
     * @param height Height of BarCode
     * @param showContent Should or not show BarCode content
     * @throws InterruptedException
     * @throws InvalidSdkStateException
     * @throws PrinterException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printBarCode(
        content: String,
        align: Int,
        width: Int,
        height: Int,
        showContent: Boolean
    )

    /**
     * Blank lines to print
     *
     * @param numberLines Lines count
     * @throws PrinterException
     * @throws InvalidSdkStateException
     * @throws InterruptedException
     */
    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    fun printBlankLines(numberLines: Int)

}
