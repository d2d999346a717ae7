/*
 * Lists the three outcomes a CameraScannerResponse can report.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities

enum class CameraScannerStatus {
    Ok, Error, Unknown
}
