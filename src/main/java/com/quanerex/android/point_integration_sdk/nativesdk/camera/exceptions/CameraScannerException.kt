/*
 * Error type that the repository passes to the error callback on failure.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions

class CameraScannerException(message: String) : Exception(message)
