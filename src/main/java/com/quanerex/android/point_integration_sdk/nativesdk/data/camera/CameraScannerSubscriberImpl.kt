/*
 * Turns message Bundles from the camera scanner into a callback call and a monitoring event.
 * onNotify reads the nested result Bundle, handleScannerResult picks a status from the first
 * matching key, and notifyScannerResultByStatus sends that status to either the response callback
 * or the exception callback. It also records a SUCCESS or ERROR event with the same message. The
 * two callbacks start as null and are filled by the setters. Any notification that arrives while a
 * callback is unset still produces the monitoring event.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerStatus
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType

internal class CameraScannerSubscriberImpl(
    private val scannerMonitoringHandler: ScannerMonitoringDataSource
) : CameraScannerSubscriber {

    private var cameraScannerCallback: ((CameraScannerResponse) -> Unit)? = null
    private var cameraScannerExceptionCallback: ((CameraScannerException) -> Unit)? = null

    companion object {
        const val MESSAGE_ERROR_CAMERA_SCANNER = "Error on camera scanner response"

        const val KEY_CAMERA_SCANNER_RESULT = "camera_scanner_result"

        const val KEY_CAMERA_SCANNER_RESULT_CANCELED = "camera_scanner_result_canceled"
        const val KEY_CAMERA_SCANNER_RESULT_EMPTY = "camera_scanner_result_empty"
        const val KEY_CAMERA_SCANNER_RESULT_SUCCESS = "camera_scanner_result_success"

        /**
         * The template joins the two parts, giving "Error on camera scanner response, result is
         * null".
         */
        const val MESSAGE_ERROR_CAMERA_SCANNER_RESULT_NULL =
            "$MESSAGE_ERROR_CAMERA_SCANNER, result is null"
    }

    override fun onNotify(bundle: Bundle) {
        // The status keys are looked up only inside this nested Bundle. If the outer Bundle lacks
        // it, or holds a non-Bundle value under it, the result is reported as an error with the
        // null-result message.
        val bundleResult = bundle.getBundle(KEY_CAMERA_SCANNER_RESULT)
        if (bundleResult != null) {
            handleScannerResult(bundleResult)
        } else {
            notifyScannerResultByStatus(
                CameraScannerStatus.Error,
                MESSAGE_ERROR_CAMERA_SCANNER_RESULT_NULL
            )
        }
    }

    /**
     * Lists the three status keys as well as the outer result key.
     */
    override fun getKeysExpected(): List<String> = listOf(
        KEY_CAMERA_SCANNER_RESULT_CANCELED,
        KEY_CAMERA_SCANNER_RESULT_EMPTY,
        KEY_CAMERA_SCANNER_RESULT_SUCCESS,
        KEY_CAMERA_SCANNER_RESULT
    )

    /**
     * The checks run in a fixed order, so canceled wins over empty and empty wins over success.
     * For example, a Bundle holding both the canceled and success keys is reported as Unknown. A
     * Bundle holding none of the three keys is reported as an error with the generic message.
     */
    private fun handleScannerResult(bundle: Bundle) {
        when {
            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_CANCELED) ->
                notifyScannerResultByStatus(
                    CameraScannerStatus.Unknown,
                    bundle.getString(KEY_CAMERA_SCANNER_RESULT_CANCELED)
                )
            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_EMPTY) ->
                notifyScannerResultByStatus(
                    CameraScannerStatus.Error,
                    bundle.getString(KEY_CAMERA_SCANNER_RESULT_EMPTY)
                )
            bundle.containsKey(KEY_CAMERA_SCANNER_RESULT_SUCCESS) ->
                notifyScannerResultByStatus(
                    CameraScannerStatus.Ok,
                    bundle.getString(KEY_CAMERA_SCANNER_RESULT_SUCCESS)
                )
            else -> notifyScannerResultByStatus(
                CameraScannerStatus.Error,
                MESSAGE_ERROR_CAMERA_SCANNER
            )
        }
    }

    /**
     * Ok and Unknown both count as success, so a canceled scan reaches the response callback, not
     * the exception callback. Every other status takes the error branch.
     */
    private fun notifyScannerResultByStatus(
        cameraScannerStatus: CameraScannerStatus,
        message: String?
    ) {
        when (cameraScannerStatus) {
            CameraScannerStatus.Ok, CameraScannerStatus.Unknown -> {
                notifyScannerSuccessResult(message, cameraScannerStatus)
                sendMonitoryEvent(EventMonitoryType.SUCCESS, message)
            }
            else -> {
                notifyScannerErrorResult(message)
                sendMonitoryEvent(EventMonitoryType.ERROR, message)
            }
        }
    }

    private fun notifyScannerSuccessResult(
        message: String?,
        cameraStatus: CameraScannerStatus
    ) {

        // A null message is passed through unchanged in the response.
        cameraScannerCallback?.invoke(
            CameraScannerResponse(
                status = cameraStatus,
                message = message
            )
        )
    }

    private fun notifyScannerErrorResult(message: String?) {
        cameraScannerExceptionCallback?.invoke(
            CameraScannerException(message ?: MESSAGE_ERROR_CAMERA_SCANNER)
        )
    }

    override fun setCallback(callback: (CameraScannerResponse) -> Unit) {
        cameraScannerCallback = callback
    }

    override fun setCallbackError(callback: (CameraScannerException) -> Unit) {
        cameraScannerExceptionCallback = callback
    }

    /**
     * Only the event type and message are sent, so the monitoring source records this with its own
     * response-handler source.
     */
    private fun sendMonitoryEvent(eventType: EventMonitoryType, message: String?) {
        scannerMonitoringHandler
            .sendCameraResponseEvent(
                eventMonitoryType = eventType,
                messageResponse = message
            )
    }
}
