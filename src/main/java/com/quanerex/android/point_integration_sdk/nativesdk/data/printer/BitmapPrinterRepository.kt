/*
 * Carries print requests and their results over a MessageDataSource. Each instance registers
 * itself as a subscriber when it is built, so onNotify receives incoming bundles and passes any
 * result string to bitmapPrinterCallback. Outgoing requests go through one of two sendPrintRequest
 * overloads. Both are typed MESSENGER_BITMAP_PRINTER_REQUEST but aimed at different managers.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.printer

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber

internal class BitmapPrinterRepository(private val messageDataSource: MessageDataSource): MessageSubscriber {

    /**
     * Starts as a no-op, so results that arrive before setCallback is called are dropped.
     */
    internal var bitmapPrinterCallback: (String) -> Unit = {}

    init {
        messageDataSource.addSubscriber(this)
    }

    /**
     * Both keys are checked in order, so a bundle holding both calls the callback twice, with the
     * success text first. The callback gets only the string and cannot tell which key it came
     * from.
     */
    override fun onNotify(bundle: Bundle) {
        getKeysExpected().forEach {
            bundle.getString(it)?.let { message ->
                bitmapPrinterCallback(message)
            }
        }
    }

    override fun getKeysExpected(): List<String> {
        return listOf(KEY_BITMAP_PRINTER_RESULT_SUCCESS, KEY_BITMAP_PRINTER_RESULT_FAILURE)
    }

    fun setCallback(callback: (String) -> Unit) {
        bitmapPrinterCallback = callback
    }

    suspend fun sendPrintRequest(bitmapParts: List<ByteArray>) {
        // Sends one message per part and waits on each send before the next. For three parts the
        // data keys run from data_bitmap_printer_0 to data_bitmap_printer_2, each with its index
        // and size 3. An empty list sends nothing.
        bitmapParts.forEachIndexed { index, bytes ->
            val bundle = androidx.core.os.bundleOf(
                "${DATA_BITMAP_PRINTER}_$index" to bytes,
                INDEX_BYTE_ARRAY to index,
                SIZE_ARRAY_BYTE to bitmapParts.size
            )
            messageDataSource.sendMessage(
                MessageRequestData(
                    requestType = MessageRequestType.MESSENGER_BITMAP_PRINTER_REQUEST,
                    manager = BITMAP_PRINTER_MANAGER,
                    paramsBundle = bundle

                )
            )
        }
    }

    suspend fun sendPrintRequest(
        content: String,
        paymentMethodName: String?,
        printPdf417InBoleta: Boolean
    ) {
        // A null paymentMethodName is still put into the bundle under its key.
        val bundle = androidx.core.os.bundleOf(
            DATA_CUSTOM_PRINTER to content,
            DATA_CUSTOM_PRINTER_PAYMENT_METHOD to paymentMethodName,
            DATA_CUSTOM_PRINTER_PRINT_BARCODE_BOLETA to printPdf417InBoleta,
        )

        messageDataSource.sendMessage(
            MessageRequestData(
                requestType = MessageRequestType.MESSENGER_BITMAP_PRINTER_REQUEST,
                manager = CUSTOM_PRINTER_MANAGER,
                paramsBundle = bundle

            )
        )
    }

    companion object {
        const val BITMAP_PRINTER_MANAGER = "bitmap_printer"
        const val CUSTOM_PRINTER_MANAGER = "custom_printer"
        const val DATA_BITMAP_PRINTER = "data_bitmap_printer"
        const val DATA_CUSTOM_PRINTER = "data_bitmap_printer"
        const val SIZE_ARRAY_BYTE = "size_array_byte"
        const val INDEX_BYTE_ARRAY = "index_byte_array"

        const val DATA_CUSTOM_PRINTER_PAYMENT_METHOD = "custom_tag_payment_method"
        const val DATA_CUSTOM_PRINTER_PRINT_BARCODE_BOLETA = "data_custom_printer_print_barcode_boleta"

        /**
         * These two keys are the ones onNotify reads from incoming bundles.
         */
        const val KEY_BITMAP_PRINTER_RESULT_SUCCESS = "bitmap_printer_result"
        const val KEY_BITMAP_PRINTER_RESULT_FAILURE = "bitmap_printer_result_failure"
    }
}
