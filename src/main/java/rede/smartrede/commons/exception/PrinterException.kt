/*
 * Exception carrying a message and an optional cause, which defaults to null.
 */
package rede.smartrede.commons.exception

class PrinterException(
    message: String,
    throwable: Throwable? = null
) : Exception(message, throwable)
