package rede.smartrede.iconnector.mifare

import br.com.mibeza.api.mifare.CardReaderInfo
import br.com.mibeza.api.mifare.Mifare
import br.com.mibeza.api.mifare.MifareCardCallback
import br.com.mibeza.lib.MifareImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rede.smartrede.commons.contract.IConnectorMifare
import rede.smartrede.commons.di.annotations.Inject
import rede.smartrede.commons.exception.MifareException
import rede.smartrede.commons.mifare.MifareCardInfo
import rede.smartrede.commons.mifare.MifareKeyType
import rede.smartrede.commons.mifare.MifareResult
import rede.smartrede.commons.state.RedeSdkState

class L400ConnectorMifare @Inject constructor(
    internal val mifare: Mifare,
    private val sdkState: RedeSdkState
): IConnectorMifare {

    override fun activateCard(callback: (MifareResult) -> Unit) {
        doTransaction(callback) {
            it.activateCard()
        }
    }

    override fun powerOff(callback: (MifareResult) -> Unit) {
        doTransaction(callback) {
            mifare.powerOff()
            // The return value of powerOff is not used; the reported code is taken from
            // MifareImpl.getPowerOffReturn() after the call.
            MifareImpl.getPowerOffReturn()
        }
    }

    override fun authenticateSector(
        type: MifareKeyType,
        data: ByteArray,
        sector: Byte,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            // The shared key type is converted to the vendor library's own type before the call.
            it.authenticateSector(type.toMifareObject(), data, sector)
        }
    }

    /**
     * Allows acquiring the basic information of the contactless cards available in the field of the
     * device.
     */
    @Synchronized
    override fun detectCards(callback: (MifareResult) -> Unit) {
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                mifare.detectCards(getMifareDetectCardCallback(callback))
                // Detection is cancelled on the same IO coroutine as soon as detectCards returns.
                mifare.cancelDetection()
            }
        }
        sdkState.setIdle()
    }

    internal fun getMifareDetectCardCallback(
        callback: (MifareResult) -> Unit,
    ): MifareCardCallback = object: MifareCardCallback {
        // The trailing let turns the launched Job into Unit, as the callback interface requires.
        override fun onError(errorCode: Int) = mainScopeLaunch {
            callback(MifareResult.Error(MifareException.fromCode(errorCode)))
        }.let {  }

        override fun onSuccess(cardReaderInfo: CardReaderInfo) = mainScopeLaunch {
            callback(MifareResult.Success(getMifareCardInfo(cardReaderInfo)))
        }.let {  }
    }

    /**
     * A null reader info, or a null from the field-based factory, falls back to the no-argument
     * MifareCardInfo.
     */
    internal fun getMifareCardInfo(cardReaderInfo: CardReaderInfo?) =
        if (cardReaderInfo != null)
            MifareCardInfo.fromCardReaderInfo(
                cardReaderInfo.category,
                cardReaderInfo.cardType,
                cardReaderInfo.cardChannel,
                cardReaderInfo.serialNum,
                cardReaderInfo.attribute
            ) ?: MifareCardInfo.fromCardReaderInfo()
        else
            MifareCardInfo.fromCardReaderInfo()

    /**
     * Possible to use only when the [detectCards] was started, once the operation starts, after a
     * card is detected, automatically the detection is stopped.
     */
    override fun cancelDetection()  {
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                mifare.cancelDetection()
            }
        }
        sdkState.setIdle()
    }

    override fun incrementValue(
        sector: Byte,
        block: Byte,
        value: Byte,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            it.incrementValue(sector, block, value)
        }
    }

    override fun decrementValue(
        sector: Byte,
        block: Byte,
        value: Byte,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            it.decrementValue(sector, block, value)
        }
    }

    /**
     * This method is responsible for reads a data block on a Contactless Card already previously
     * authenticated (see [authenticateSector] method), is provided the sector and block desired, therefore the
     * value is returned in [MifareResult.Success] as 16 bytes of the data, and if an error occurs a
     * [MifareException] will returned.
     */
    override fun readBlock(
        sector: Byte,
        block: Byte,
        callback: (MifareResult) -> Unit
    ) {
        // Filled in place by readBlock on the IO coroutine and only read in the callback, which is
        // launched after readBlock returns. Its 16 bytes match one Mifare Classic block.
        val readData = ByteArray(16)
        doTransaction(getInternalCallback(callback, readData)) {
            it.readBlock(sector, block, readData)
        }
    }

    /**
     * The Success from doTransaction carries no data, so it is rebuilt here with the filled
     * buffer; an Error keeps its original exception.
     */
    internal fun getInternalCallback(
        callback: (MifareResult) -> Unit,
        data: ByteArray
    ): (MifareResult) -> Unit = { result ->
        when (result) {
            is MifareResult.Success -> {
                callback(MifareResult.Success(data = data))
            }
            is MifareResult.Error -> {
                callback(MifareResult.Error(result.exception))
            }
        }
    }

    /**
     * This method is responsible for write a data block on a Card already previously authenticated
     * (see [authenticateSector] method), is provided the sector and block desired, therefore the value is
     * returned in [MifareResult.Success] to inform that the written action was correct, another situation
     * informs an error correspondent to [MifareException].
     */
    override fun writeBlock(
        sector: Byte,
        block: Byte,
        data: ByteArray,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            it.writeBlock(sector, block, data)
        }
    }

    override fun backupBlock(
        sector: Byte,
        sourceBlock: Byte,
        destinationBlock: Byte,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            it.backupBlock(sector, sourceBlock, destinationBlock)
        }
    }

    override fun restoreBlock(
        sector: Byte,
        sourceBlock: Byte,
        destinationBlock: Byte,
        callback: (MifareResult) -> Unit
    ) {
        doTransaction(callback) {
            it.restoreBlock(sector, sourceBlock, destinationBlock)
        }
    }

    /**
     * The lock covers only the state change and the launch; the transaction itself runs later on
     * the IO dispatcher, outside this lock.
     */
    @Synchronized
    internal fun doTransaction(
        callback: (MifareResult) -> Unit,
        transaction: suspend (mifare: Mifare) -> Int
    ) {
        sdkState.tryIdleToBusy {
            ioScopeLaunch {
                // The transaction returns a status code that is only checked on the Main
                // dispatcher, so the caller's callback always runs on the main thread.
                (try { transaction(mifare) } finally { sdkState.setIdle() }).let { transactionResult ->
                    mainScopeLaunch {
                        // A result code of 0 means the operation succeeded
                        if (transactionResult == 0) {
                            callback(MifareResult.Success())
                        } else {
                            callback(MifareResult.Error(MifareException.fromCode(transactionResult)))
                        }
                    }
                }
            }
        }
    }
    /**
     * Each call builds a new scope with no parent, so launched jobs are not cancelled with this
     * connector.
     */
    private fun ioScopeLaunch(block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(Dispatchers.IO).launch { block() }
    internal fun mainScopeLaunch(block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(Dispatchers.Main).launch { block() }
}
