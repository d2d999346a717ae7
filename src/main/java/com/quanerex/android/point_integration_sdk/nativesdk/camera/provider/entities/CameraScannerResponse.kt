package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities

/**
 * Specifies a camera scanner response according to [CameraScannerStatus].
 *
 * @param status the resulting [CameraScannerStatus].
 * @param message an optional message attached to the response.
 */
data class CameraScannerResponse(val status: CameraScannerStatus, val message: String?) {
}
