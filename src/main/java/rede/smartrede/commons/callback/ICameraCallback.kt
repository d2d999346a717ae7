/*
 * Receives the result of the camera as a single string.
 */
package rede.smartrede.commons.callback

interface ICameraCallback {
    fun onResultCamera(result: String)
}
