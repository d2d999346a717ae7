/*
 * Signals that printing completed, or an error with a text message.
 */
package rede.smartrede.commons.callback

interface IPrinterCallback {

    fun onCompleted()

    fun onError(errorMessage: String)
}
