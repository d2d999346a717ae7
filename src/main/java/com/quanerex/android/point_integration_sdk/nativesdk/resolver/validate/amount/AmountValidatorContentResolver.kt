/*
 * Asks a content provider whether an amount is valid by putting the amount into the request URI's
 * last path segment. The query runs on the given dispatcher through queryHandlerException, and
 * validateCursorValue maps the cursor to a Boolean. With a null resolver, a null cursor is passed
 * on.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount

import android.content.ContentResolver
import android.net.Uri

import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.BaseContentResolver

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AmountValidatorContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseContentResolver() {

    companion object {
        const val PATH_URL_MATCH_VALIDATE_AMOUNT = "validate/amount"
    }

    internal suspend fun isAmountValid(amount: Double): Boolean {
        val cursor = contentResolver?.queryHandlerException(uri = getContentUri(amount), dispatcher)
        return validateCursorValue(cursor)
    }

    internal fun getContentUri(amount: Double): Uri {
        // The amount is written with Double's toString, so 12.5 gives
        // "<authority>/validate/amount/12.5", while 15000000.0 gives "1.5E7".
        return Uri.parse("$authority/$PATH_URL_MATCH_VALIDATE_AMOUNT/$amount")
    }
}
