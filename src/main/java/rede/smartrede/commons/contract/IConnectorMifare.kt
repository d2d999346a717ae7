/*
 * Declares MIFARE card operations that report their outcome through a MifareResult callback
 * instead of a return value; cancelDetection is the only one without a callback. Under the MIFARE
 * Classic scheme a sector is authenticated with a key of the given type before its blocks are read
 * or written, and blocks are addressed by sector and block bytes.
 */
package rede.smartrede.commons.contract

import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult

interface IConnectorMifare {

    fun detectCards(callback: (MifareResult) -> Unit)
    fun activateCard(callback: (MifareResult) -> Unit)
    fun powerOff(callback: (MifareResult) -> Unit)
    fun cancelDetection()
    fun authenticateSector(type: MifareKeyType, data: ByteArray, sector: Byte, callback: (MifareResult) -> Unit)
    fun readBlock(sector: Byte, block: Byte, callback: (MifareResult) -> Unit)
    fun writeBlock(sector: Byte, block: Byte, data: ByteArray, callback: (MifareResult) -> Unit)
    fun incrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)
    fun decrementValue(sector: Byte, block: Byte, value: Byte, callback: (MifareResult) -> Unit)
    fun restoreBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)
    fun backupBlock(sector: Byte, sourceBlock: Byte, destinationBlock: Byte, callback: (MifareResult) -> Unit)
}
