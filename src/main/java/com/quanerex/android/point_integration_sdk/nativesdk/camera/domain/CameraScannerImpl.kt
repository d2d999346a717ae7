/*
 * Implements CameraScanner on top of CameraScannerRepository. Each launch first registers success
 * and error handlers on the repository, then sends the scan request through runScope on the
 * secondary dispatcher, which is IO by default. Results come back through those repository
 * handlers. BaseProvider's invoke helpers then hand them to the caller's single MPResponse
 * callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.domain

import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.data.ScannerFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.CameraScannerRepository
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class CameraScannerImpl(
    private val repository: CameraScannerRepository,
    dispatcherMain: CoroutineDispatcher = Dispatchers.Main,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseProvider(dispatcherMain, secondaryDispatcher), CameraScanner {

    override fun launchScanner(
        scanType: ScanType,
        requestData: ScannerFlowRequestData,
        callback: (MPResponse<CameraScannerResponse>) -> Unit
    ) {
        // Handlers are registered before the request is sent, so a quick response still finds the
        // current callback.
        setCallback(callback)
        secondaryDispatcher.runScope {
            repository.sendScanRequest(scanType, requestData)
        }
    }

    override fun launchScanner(scanType: ScanType, callback: (MPResponse<CameraScannerResponse>) -> Unit) {
        // Uses default ScannerFlowRequestData, in which torch and orientation are both null.
        launchScanner(scanType, ScannerFlowRequestData(), callback)
    }

    /**
     * Splits the caller's one callback into the repository's separate success and error handlers.
     */
    private fun setCallback(callback: (MPResponse<CameraScannerResponse>) -> Unit) {
        repository.setCallback { response: CameraScannerResponse ->
            invokeSuccessCallback(response, callback)
        }
        repository.setErrorCallback { exception: CameraScannerException ->
            invokeErrorCallback(exception, callback)
        }
    }
}
