/*
 * Kinds of scan a caller can launch, each with a fixed string value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.domain

enum class ScanType(val value: String) {
    CAMERA_SCANNER_QR(value = "camera_scanner_qr"),
    CAMERA_SCANNER_BARCODE(value = "camera_scanner_barcode"),
}
