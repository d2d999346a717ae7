package rede.smartrede.iconnector.printer

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import br.com.mibeza.printermodule.Printer
import br.com.mibeza.printermodule.PrinterCallback
import kotlinx.coroutines.runBlocking
import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.contract.IConnectorPrinter
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.exception.InvalidSdkStateException
import rede.smartrede.commons.exception.PrinterError
import rede.smartrede.commons.exception.PrinterException
import rede.smartrede.commons.state.RedeSdkState

const val PRINTER_SPEED = 6
const val SPACE_AFTER_PRINT = 4
const val DEFAULT_ERROR_MSG = "Error during print"

class L400ConnectorPrinter @Inject constructor(
    private val printer: Printer,
    private val sdkState: RedeSdkState
) : IConnectorPrinter, PrinterCallback {
    private val tag = javaClass.simpleName
    internal var printerCallback: IPrinterCallback? = null

    override fun setPrinterCallback(callback: IPrinterCallback) {
        printerCallback = callback
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printBitmap(bitmap: Bitmap) = doPrint {
        printer.printBitmap(bitmap, this)
        printer.printWrapPaper(SPACE_AFTER_PRINT, this)
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printBlankLines(numberLines: Int) = doPrint {
        printer.printWrapPaper(numberLines, this)
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printArrayTextWithAttributes(printContent: List<Pair<Array<String>, List<Map<String, Int>>>>) {
        // Each row claims and releases the SDK state on its own. With a callback set, a failed row
        // is reported and the remaining rows still print; a row that waits for the printer keeps
        // the state, so the rows after it are rejected.
        printContent.forEach { pair ->
            doPrint { printer.printColumnsTextWithAttributes(pair.first, pair.second, this) }
        }
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printBitmapWithAttributes(bitmap: Bitmap, attributes: Map<String, Int>) = doPrint {
        printer.printBitmapWithAttributes(bitmap, attributes, this)
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printBarCode(content: String, align: Int, width: Int, height: Int, showContent: Boolean) = doPrint {
        printer.printBarCode(content, align, width, height, showContent, this)
    }

    @Throws(InterruptedException::class, PrinterException::class)
    override fun printQRCode(content: String, align: Int, size: Int) = doPrint {
        printer.printQRCode(content, align, size, this)
    }

    @Throws(PrinterException::class, InvalidSdkStateException::class, InterruptedException::class)
    internal fun doPrint(command: () -> Unit) {
        // Blocks the calling thread until the command has run.
        runBlocking {
            // Rejects the print with InvalidSdkStateException while another command holds BUSY.
            sdkState.tryIdleToBusy {
                try {
                    checkPrinterHasPaperAndSetSpeed()
                    // The command releases the state once it has run, which a delayed retry does
                    // later; until then later prints are rejected instead of running before it.
                    PrinterHelper.wrapPrinterCall(
                        printer, { command(); sdkState.setIdle() }, initPrinterHandler(), printerCallback,
                        sdkState::setIdle
                    )
                } catch (th: Throwable) {
                    // The state is released before the error is reported, so the callback can
                    // start another print.
                    sdkState.setIdle()
                    // Errors go to the callback when one is set, otherwise they are rethrown
                    printerCallback?.onError(takeErrorMessage(th.message)) ?: run { throw th }
                }
            }
        }
    }

    @Throws(PrinterException::class)
    internal fun checkPrinterHasPaperAndSetSpeed() {
        if (!printer.hasPaper(this)) {
            val exceptionMessage = PrinterError.PRINTER_OUT_OF_PAPER.message
            Log.e(tag, exceptionMessage)
            sdkState.setIdle()
            // Nothing is printed; doPrint reports this through the callback when one is set.
            throw PrinterException(exceptionMessage)
        }

        printer.setPrinterSpeed(PRINTER_SPEED, this)
    }

    internal fun initPrinterHandler() = Handler(Looper.getMainLooper())

    override fun onRealLength(p0: Double, p1: Double) = Unit

    /**
     * Printer errors reported through this callback release the SDK state and are forwarded to the
     * client callback, if any.
     */
    override fun onError(resultCode: Int, message: String?) {
        val exceptionMessage = takeErrorMessage(message)
        Log.e(tag, exceptionMessage)
        sdkState.setIdle()
        printerCallback?.onError(exceptionMessage)
    }

    override fun onComplete() {
        Log.d(tag, "Command print completed")
        printerCallback?.onCompleted()
    }

    /**
     * A null or empty message becomes DEFAULT_ERROR_MSG, so "" is reported as "Error during
     * print".
     */
    private fun takeErrorMessage(message: String?) = message.takeUnless { it.isNullOrEmpty() } ?: DEFAULT_ERROR_MSG
}
