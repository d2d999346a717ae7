/*
 * Records camera scanner monitoring events under the "open_camera" path. Each public method builds
 * a HashMap of data and passes it to sendCameraMonitoringEvent. Start events carry a source of
 * "qr" or "barcode", chosen from the scan type. Response events carry the "response_handler"
 * source and, when present, the message. Sending runs through runScope on the injected dispatcher,
 * which defaults to Dispatchers.IO, and any exception is caught and reported through Beat.e
 * instead of reaching the caller.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.addDataToMonitorDeprecateMethod
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension.sendMonitoringEventByType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class ScannerMonitoringDataSourceImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ScannerMonitoringDataSource {

    companion object {
        const val ERROR_SENDING_EVENT = "Error sending monitoring event"
        const val PATH_CAMERA = "open_camera"

        const val KEY_MONITORING_SOURCE = "source"
        const val KEY_MESSAGE_RESULT = "message_result"

        const val SOURCE_QR = "qr"
        const val SOURCE_BARCODE = "barcode"
        const val SOURCE_RESPONSE_HANDLER = "response_handler"
    }

    override fun sendCameraResponseEvent(
        eventMonitoryType: EventMonitoryType,
        messageResponse: String?,
        isDeprecate: Boolean
    ) {
        sendCameraMonitoringEvent(
            eventMonitoryType = eventMonitoryType,
            data = createResponseData(messageResponse = messageResponse, isDeprecate = isDeprecate)
        )
    }

    override fun sendInitEvent(
        eventMonitoryType: EventMonitoryType,
        scanType: ScanType,
        isDeprecate: Boolean
    ) {
        sendCameraMonitoringEvent(
            eventMonitoryType = eventMonitoryType,
            data = createInitData(scanType, isDeprecate)
        )
    }

    /**
     * The map and the deprecate flag are handed to addDataToMonitorDeprecateMethod, which may add
     * entries to the map.
     */
    private fun createInitData(scanType: ScanType, isDeprecate: Boolean = false): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            put(KEY_MONITORING_SOURCE, getSourceByScanType(scanType))
            addDataToMonitorDeprecateMethod(isDeprecate, this)
        }
    }

    /**
     * This when is used as an expression, so it must cover every ScanType. A new ScanType value
     * will not compile until it gets a source here.
     */
    private fun getSourceByScanType(scanType: ScanType) = when (scanType) {
        ScanType.CAMERA_SCANNER_QR -> SOURCE_QR
        ScanType.CAMERA_SCANNER_BARCODE -> SOURCE_BARCODE
    }

    /**
     * For example, a null source with the message "ok" gives {source=response_handler,
     * message_result=ok}, plus anything the deprecate helper adds.
     */
    private fun createResponseData(
        messageResponse: String?,
        source: String? = null,
        isDeprecate: Boolean = false
    ): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            put(KEY_MONITORING_SOURCE, source ?: SOURCE_RESPONSE_HANDLER)
            // The message entry is skipped when it is null because the map cannot hold null
            // values. This leaves the record with only the source.
            messageResponse?.run { put(KEY_MESSAGE_RESULT, this) }
            addDataToMonitorDeprecateMethod(isDeprecate, this)
        }
    }

    private fun sendCameraMonitoringEvent(
        eventMonitoryType: EventMonitoryType,
        data: HashMap<String, Any>
    ) {
        // The try sits inside the runScope block, so failures thrown during the send are handled
        // here. They are not rethrown to the caller.
        runScope(dispatcher) {
            try {
                monitoringEventDataSource.sendMonitoringEventByType(
                    eventMonitoryType,
                    MonitoringRequestEvent(
                        path = PATH_CAMERA,
                        data = data
                    )
                )
            } catch (exception: Exception) {
                Beat.e(
                    this@ScannerMonitoringDataSourceImpl,
                    exception.message ?: ERROR_SENDING_EVENT
                )
            }
        }
    }
}
