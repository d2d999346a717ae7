/*
 * Fetches available tax strings from a content provider: getTaxesAvailable queries contentUri on
 * the given dispatcher, and validateCursor converts the cursor, giving an empty list for a null
 * resolver or cursor.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class TaxesContentResolver(
    private val contentResolver: ContentResolver?,
    authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    internal val contentUri: Uri = Uri.parse("$authority/$PATH_URL_MATCH_TAXES")

    internal fun validateCursor(cursor: Cursor?): List<String> =
        cursor?.use {
            it.extractCursorValues()
        } ?: emptyList()

    private fun Cursor.extractCursorValues(): List<String> =
        if (!moveToFirst()) {
            emptyList()
        } else {
            mutableListOf<String>().apply {
                // Reads column 0 only; NULL values are skipped rather than added.
                do {
                    (if (isNull(0)) null else getString(0))?.let { value: String -> add(value) }
                } while (moveToNext())
            }
        }

    suspend fun getTaxesAvailable(): List<String> {
        return validateCursor(contentResolver?.queryHandlerException(contentUri, dispatcher))
    }

    companion object {
        const val PATH_URL_MATCH_TAXES = "payment/taxes"
    }
}
