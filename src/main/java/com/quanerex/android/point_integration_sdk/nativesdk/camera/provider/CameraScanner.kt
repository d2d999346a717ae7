/*
 * Entry point for starting a camera scan. The caller picks a ScanType, may pass flow settings, and
 * gets either the result or an error through one MPResponse callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.data.ScannerFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface CameraScanner {

    fun launchScanner(
        scanType: ScanType,
        requestData: ScannerFlowRequestData,
        callback: (MPResponse<CameraScannerResponse>) -> Unit
    )

    /**
     * In CameraScannerImpl this overload uses default ScannerFlowRequestData.
     */
    fun launchScanner(
        scanType: ScanType,
        callback: (MPResponse<CameraScannerResponse>) -> Unit
    )
}
