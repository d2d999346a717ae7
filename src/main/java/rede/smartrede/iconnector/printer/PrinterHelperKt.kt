/*
 * Holds the retry delay, the retry limit and the mutable counter that PrinterHelper reads and
 * resets.
 */
@file:JvmName("PrinterHelperKt")

package rede.smartrede.iconnector.printer

import androidx.annotation.VisibleForTesting

@VisibleForTesting
const val DELAY_TO_PRINTER_IS_READY: Long = 1000

const val MAX_ATTEMPTS_TO_PRINT = 3

var attemptsToPrint = 0
