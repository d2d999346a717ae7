/*
 * Lets a message subscriber also take the success and error callbacks that the camera scanner
 * repository passes on to it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import com.quanerex.android.point_integration_sdk.nativesdk.camera.exceptions.CameraScannerException
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageSubscriber

internal interface CameraScannerSubscriber : MessageSubscriber {
    fun setCallback(callback: (CameraScannerResponse) -> Unit)
    fun setCallbackError(callback: (CameraScannerException) -> Unit)
}
