/*
 * IllegalStateException whose message property is non-null, asserting the constructor-supplied
 * message.
 */
package rede.smartrede.commons.exception

class InvalidSdkStateException(message: String):
    IllegalStateException(message) {
    override val message: String
        get() = super.message!!
}
