/*
 * Lists the two states that RedeSdkState switches between.
 */
package rede.smartrede.commons.state

enum class SdkState {
    BUSY, IDLE
}
