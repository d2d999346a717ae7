/*
 * Mifare operation outcome: Success with optional card info and bytes, or Error defaulting to
 * UNKNOWN.
 */
package rede.smartrede.commons.mifare

import rede.smartrede.commons.exception.MifareException

sealed class MifareResult(){
    class Success(val cardInfo: MifareCardInfo? = null, val data: ByteArray? = null): MifareResult()
    class Error(val exception: MifareException = MifareException.UNKNOWN): MifareResult()
}
