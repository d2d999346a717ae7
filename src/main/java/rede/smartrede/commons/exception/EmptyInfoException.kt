/*
 * Exception carrying a mandatory message through an overridden non-null message property.
 */
package rede.smartrede.commons.exception

class EmptyInfoException(override val message: String): Exception()
