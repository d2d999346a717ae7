/*
 * Fixed set of printer failure cases, each with a human-readable message.
 */
package rede.smartrede.commons.exception

enum class PrinterError(val message: String){
    PRINTER_CALLBACK_NOT_SET("First must be set PrinterCallback"),
    PRINTER_NOT_READY("Printer not ready"),
    PRINTER_OUT_OF_PAPER("Printer out of paper")
}
