/*
 * Runs a print call only once the printer reports ready, re-posting the check on a Handler while
 * it is not. wrapPrinterCall decides whether to print, retry or fail. runWrapPrinterCallDelayed
 * schedules the next wrapPrinterCall and turns its failure into release plus onError. Both share
 * the top-level attemptsToPrint counter, so overlapping print jobs count against the same budget.
 */
package rede.smartrede.iconnector.printer

import android.os.Handler
import android.util.Log

import br.com.mibeza.printermodule.Printer

import rede.smartrede.commons.callback.IPrinterCallback
import rede.smartrede.commons.exception.PrinterError
import rede.smartrede.commons.exception.PrinterException

internal object PrinterHelper {

    private val tag = this.javaClass.simpleName

    // Retries after a delay while the printer is not ready, giving up after MAX_ATTEMPTS_TO_PRINT attempts
    @Throws(PrinterException::class)
    fun wrapPrinterCall(
        printer: Printer,
        call: () -> Unit,
        handler: Handler,
        printerCallback: IPrinterCallback?,
        release: () -> Unit
    ) = try {
        // A missing callback fails before the counter changes; the catch below re-wraps this
        // exception with the same message.
        printerCallback ?: throw PrinterException(PrinterError.PRINTER_CALLBACK_NOT_SET.message)
        // Counter values 0, 1 and 2 each post a retry, so a printer that never becomes ready is
        // checked four times over about three delays before the failure branch.
        if ((attemptsToPrint < MAX_ATTEMPTS_TO_PRINT) && (!printer.isReady())) {
            attemptsToPrint++
            runWrapPrinterCallDelayed(handler, printer, call, printerCallback, release)
        } else if (!printer.isReady()) {
            // Clears every pending runnable and message on this handler, not just print retries.
            removeAllCallbacksFromHandler(handler)
            attemptsToPrint = 0
            throw PrinterException(PrinterError.PRINTER_NOT_READY.message)
        } else {
            removeAllCallbacksFromHandler(handler)
            // Reset here so the next print job starts with a fresh retry budget.
            attemptsToPrint = 0
            call()
        }
    } catch (throwable: Throwable) {
        Log.e(tag, throwable.message ?: "", throwable)
        // Only the message survives the rethrow, and a null message becomes empty.
        throw PrinterException(throwable.message ?: "")
    }

    internal fun removeAllCallbacksFromHandler(handler: Handler) =
        handler.removeCallbacksAndMessages(null)

    internal fun runWrapPrinterCallDelayed(
        handler: Handler,
        printer: Printer,
        call: () -> Unit,
        printerCallback: IPrinterCallback,
        release: () -> Unit
    ) {
        // Runs on the handler's thread after DELAY_TO_PRINTER_IS_READY milliseconds.
        handler.postDelayed({
            // Nobody above this runnable catches, so a failed retry releases and goes to the callback.
            try {
                wrapPrinterCall(printer, call, handler, printerCallback, release)
            } catch (e: PrinterException) {
                release()
                printerCallback.onError(e.message ?: DEFAULT_ERROR_MSG)
            }
        }, DELAY_TO_PRINTER_IS_READY)
    }

}
