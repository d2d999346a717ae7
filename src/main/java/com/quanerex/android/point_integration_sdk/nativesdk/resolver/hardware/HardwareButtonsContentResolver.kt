/*
 * Sends one insert to the content provider at the authority URI, carrying the key value set to
 * ENABLED_STATE; updateBackState runs it on the given dispatcher and does nothing when the
 * resolver is null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.insertHandlerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class HardwareButtonsContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun updateBackState() {
        // The URI is the authority itself, with no path appended.
        val uri = Uri.parse(authority)
        val values = ContentValues()
        values.put(CONTENT_PROVIDER_INSERT_VALUE, ENABLED_STATE)
        contentResolver?.insertHandlerException(uri, values, dispatcher)
    }

    companion object {
        const val CONTENT_PROVIDER_INSERT_VALUE = "value"
        const val ENABLED_STATE = "ENABLED_STATE"
    }
}
