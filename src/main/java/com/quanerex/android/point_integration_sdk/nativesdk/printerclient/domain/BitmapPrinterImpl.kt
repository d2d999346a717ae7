/*
 * Sends print jobs through BitmapPrinterRepository and reports the outcome both to the caller's
 * callback and to the monitoring data source. Bitmap jobs are compressed to JPEG and split into
 * byte chunks, while text jobs are passed on as they are. Both kinds of job send inside runScope
 * on the secondary dispatcher. Each print call then registers a result listener on the repository,
 * which maps the printer's result string to a success or an error. handleError is the shared
 * failure path: it invokes the error callback, logs a warning and records an ERROR monitoring
 * event.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.printerclient.domain

import android.graphics.Bitmap
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.data.printer.BitmapPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Repository work runs on secondaryDispatcher (IO by default), and mainDispatcher (Main by
 * default) is passed to BaseProvider together with it.
 */
internal class BitmapPrinterImpl(
    private val repository: BitmapPrinterRepository,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BaseProvider(mainDispatcher, secondaryDispatcher), BitmapPrinter {

    override fun print(
        dataToPrint: Bitmap,
        callback: (MPResponse<String>) -> Unit
    ) {
        sendBitmapByMessage(dataToPrint, callback)
    }

    override fun print(
        content: String,
        paymentMethodName: String?,
        printPdf417InBoleta: Boolean?,
        callback: (MPResponse<String>) -> Unit
    ) {
        // A null printPdf417InBoleta is sent to the repository as false.
        sendContentMessage(content, paymentMethodName, printPdf417InBoleta ?: false, callback)
    }

    private fun sendContentMessage(
        content: String,
        paymentMethodName: String?,
        printPdf417InBoleta: Boolean,
        callback: (MPResponse<String>) -> Unit
    ) {
        runScope(secondaryDispatcher) {
            // A failed send is routed to handleError, so the caller receives an error callback and
            // an ERROR event is recorded.
            try {
                repository.sendPrintRequest(content, paymentMethodName, printPdf417InBoleta)
            } catch (exception: Exception) {
                handleError(exception, callback)
            }
        }
        // This event is built without a bitmap, so its metadata marks the job as custom_tag with
        // no size.
        sendMonitoringRequestEvent(
            monitoringEventDataSource,
            EventMonitoryType.IN_PROGRESS,
            createMonitoringEventRequest(false)
        )
        // The result listener is registered after runScope returns, in the same way as on the
        // bitmap path.
        setCallbackBitmapPrinterResult(callback)
    }

    private fun sendBitmapByMessage(
        imageBitmap: Bitmap,
        callback: (MPResponse<String>) -> Unit,
        isDeprecate: Boolean = false
    ) {
        runScope(secondaryDispatcher) {
            try {
                // Compresses at quality 100, the top of the JPEG scale, into an in-memory buffer.
                val image = ByteArrayOutputStream().also {
                    imageBitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        COMPRESSION_IMAGE_RESOLUTION,
                        it
                    )
                }.toByteArray()
                val listBytes = mutableListOf<ByteArray>()
                var currentPosition = 0
                // Splits the JPEG into chunks of at most VALUE_CHUNK_BYTE bytes; for example,
                // 250000 bytes give chunks of 100000, 100000 and 50000. An empty image gives an
                // empty list.
                while (currentPosition < image.size) {
                    val remainBytes =
                        if ((image.size - currentPosition) >= VALUE_CHUNK_BYTE)
                            VALUE_CHUNK_BYTE else (image.size - currentPosition)
                    listBytes += image.copyOfRange(
                        currentPosition,
                        currentPosition + remainBytes
                    )
                    currentPosition += remainBytes
                }
                repository.sendPrintRequest(listBytes)
            } catch (exception: Exception) {
                handleError(exception, callback)
                // Returning here skips the IN_PROGRESS event, so a failed send records only the
                // ERROR event.
                return@runScope
            }
            // The print request has already been sent at this point, so a failure while recording
            // the event is still reported to the caller as an error.
            try {
                sendMonitoringRequestEvent(
                    monitoringEventDataSource,
                    EventMonitoryType.IN_PROGRESS,
                    createMonitoringEventRequest(isDeprecate, imageBitmap)
                )
            } catch (exception: Exception) {
                handleError(exception, callback)
            }
        }
        setCallbackBitmapPrinterResult(callback)
    }

    private fun setCallbackBitmapPrinterResult(callback: (MPResponse<String>) -> Unit) {
        // Only the exact, case-sensitive string "Success" counts as success. Any other result,
        // including STATE_ERROR, becomes an IllegalStateException whose message is that result
        // string.
        repository.setCallback { resultPrinter ->
            when (resultPrinter) {
                STATE_SUCCESS -> {
                    invokeSuccessCallback(resultPrinter, callback)
                    // The success callback runs before the log entry and the SUCCESS event.
                    Beat.i(this, LOG_INFO_DESCRIPTION_PRINT_BITMAP)
                    sendMonitoringRequestEvent(
                        monitoringEventDataSource,
                        EventMonitoryType.SUCCESS,
                        MonitoringRequestEvent(PATH_BITMAP_PRINTER)
                    )
                }

                else -> {
                    handleError(IllegalStateException(resultPrinter), callback)
                }
            }
        }
    }

    private fun handleError(exception: Exception, callback: (MPResponse<String>) -> Unit) {
        // A null exception message is recorded as an empty string, both in the event data and in
        // the log.
        val errorMap = hashMapOf<String, Any>(
            ERROR_MESSAGE to (exception.message ?: "")
        )
        invokeErrorCallback(exception, callback)
        Beat.w(this, exception.message ?: "")
        sendMonitoringRequestEvent(
            monitoringEventDataSource,
            EventMonitoryType.ERROR,
            MonitoringRequestEvent(PATH_BITMAP_PRINTER, errorMap)
        )
    }

    private fun createMonitoringEventRequest(
        isDeprecate: Boolean,
        bitmap: Bitmap? = null
    ): MonitoringRequestEvent {
        // Without a bitmap the metadata marks a custom_tag job. With a bitmap it adds type bitmap
        // and byteCount, which is the bitmap's in-memory pixel size and not the size of the
        // compressed JPEG.
        val mapMetaData = if (bitmap == null) {
            hashMapOf<String, Any>(
                KEY_PRINTER_TYPE to TYPE_CUSTOM_TAG_VALUE,
                KEY_ORIGIN_PRINT to ORIGIN_PRINT_VALUE
            )
        } else {
            hashMapOf<String, Any>(
                KEY_SIZE_BITMAP to bitmap.byteCount,
                KEY_PRINTER_TYPE to TYPE_BITMAP_VALUE,
                KEY_ORIGIN_PRINT to ORIGIN_PRINT_VALUE
            )
        }
        // The map is passed along with isDeprecate; the shown print paths always pass false.
        addDataToMonitorDeprecateMethod(isDeprecate, mapMetaData)
        return MonitoringRequestEvent(
            path = PATH_BITMAP_PRINTER,
            data = mapMetaData
        )
    }

    companion object {
        /**
         * Passed as the quality argument of Bitmap.compress, whose scale runs from 0 to 100.
         */
        const val COMPRESSION_IMAGE_RESOLUTION = 100

        private const val LOG_INFO_DESCRIPTION_PRINT_BITMAP = "print bitmap successful"

        /**
         * Maximum size in bytes of each chunk of the compressed bitmap sent to the printer.
         */
        const val VALUE_CHUNK_BYTE = 100000

        const val PATH_BITMAP_PRINTER = "print"
        const val KEY_SIZE_BITMAP = "bitmap_size"
        const val KEY_PRINTER_TYPE = "Type_print"
        const val TYPE_CUSTOM_TAG_VALUE = "custom_tag"
        const val KEY_ORIGIN_PRINT = "origin"
        const val ORIGIN_PRINT_VALUE = "integration"
        const val TYPE_BITMAP_VALUE = "bitmap"
        /**
         * Matched against the repository's result string in setCallbackBitmapPrinterResult.
         */
        const val STATE_SUCCESS = "Success"
        const val STATE_ERROR = "error"
        const val ERROR_MESSAGE = "error_message"
    }
}
