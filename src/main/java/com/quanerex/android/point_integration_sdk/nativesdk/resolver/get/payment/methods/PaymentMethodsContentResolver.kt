/*
 * Fetches payment method strings from a content provider: getPaymentMethods queries contentUri on
 * the given dispatcher, and validateCursor turns the cursor into a list, returning an empty list
 * for a null resolver or cursor.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PaymentMethodsContentResolver(
    private val contentResolver: ContentResolver?,
    authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    internal val contentUri: Uri = Uri.parse("$authority/$PATH_URL_MATCH_PAYMENT_METHODS")

    internal fun validateCursor(cursor: Cursor?): List<String> =
        cursor?.extractCursorValues() ?: emptyList()

    private fun Cursor.extractCursorValues(): List<String> =
        mutableListOf<String>().apply {
            if (moveToFirst()) {
                // Reads only column 0 and skips SQL NULL values, so rows A, NULL, B give [A, B].
                do {
                    (if (isNull(0)) null else getString(0))?.let { value: String -> add(value) }
                } while (moveToNext())
            }
        }.also {
            // Closes the cursor once reading ends, so it cannot be reused afterwards.
            close()
        }

    suspend fun getPaymentMethods(): List<String> {
        return validateCursor(contentResolver?.queryHandlerException(contentUri, dispatcher))
    }

    companion object {
        const val PATH_URL_MATCH_PAYMENT_METHODS = "payment/methods/main_app"
    }
}
