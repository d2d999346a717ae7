/*
 * Sends a camera scan request as a message and reports its progress to monitoring. Building the
 * repository registers the injected subscriber with the message data source, so replies to the
 * request are delivered to that subscriber rather than returned here. The two callback setters
 * forward to the subscriber, and the error callback is also kept locally, so a failed send and an
 * error reply both reach the same error handler. Each request logs IN_PROGRESS, then SUCCESS or
 * ERROR, through the scanner monitoring source.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.data.ScannerFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import kotlin.coroutines.cancellation.CancellationException

internal class CameraScannerRepository(
    private val messageDataSource: MessageDataSource,
    private val scannerMonitoringDataSource: ScannerMonitoringDataSource,
    private val cameraScannerSubscriber: CameraScannerSubscriber
) {
    /**
     * Holds the same error callback that is passed to the subscriber, so failures raised while
     * sending are reported through it. It stays null until setErrorCallback is called.
     */
    private var callbackCamera: ((CameraScannerException) -> Unit)? = null

    init {
        // Registering here, at construction, lets replies arrive even for a request sent right
        // after the repository is built. No setter has to be called first.
        messageDataSource.addSubscriber(cameraScannerSubscriber)
    }

    fun setCallback(callback: (CameraScannerResponse) -> Unit) {
        cameraScannerSubscriber.setCallback(callback)
    }

    fun setErrorCallback(callback: (CameraScannerException) -> Unit) {
        callbackCamera = callback
        cameraScannerSubscriber.setCallbackError(callback)
    }

    /**
     * SUCCESS here only means sendMessage returned without throwing. The scan outcome comes later
     * through the subscriber.
     */
    suspend fun sendScanRequest(
        scanType: ScanType,
        requestData: ScannerFlowRequestData
    ) {
        try {
            sendScanEvent(EventMonitoryType.IN_PROGRESS, scanType)

            // The scan type's value goes in as the manager, and the request data is packed into a
            // Bundle as the message parameters.
            val messageRequestData = MessageRequestData(
                requestType = MessageRequestType.MESSENGER_LANDING_REQUEST,
                manager = scanType.value,
                paramsBundle = requestData.toBundle()
            )

            messageDataSource.sendMessage(messageRequestData)

            sendScanEvent(EventMonitoryType.SUCCESS, scanType)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // With no error callback set, the failure reaches only monitoring. A null exception
            // message becomes an empty string.
            callbackCamera?.invoke(CameraScannerException(exception.message.orEmpty()))
            sendScanEvent(EventMonitoryType.ERROR, scanType)
        }
    }

    private fun sendScanEvent(
        eventMonitoryType: EventMonitoryType,
        scanType: ScanType
    ) {
        scannerMonitoringDataSource
            .sendInitEvent(
                eventMonitoryType = eventMonitoryType,
                scanType = scanType
            )
    }
}
