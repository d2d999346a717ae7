/*
 * Asks a content provider whether the login is valid. The request URI is built from the authority
 * plus a fixed path and queried on the given dispatcher, and the base class's validateCursorValue
 * turns the cursor into a Boolean. With a null resolver, the safe call passes a null cursor on.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.login

import android.content.ContentResolver
import android.net.Uri

import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.BaseContentResolver

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class LoginValidatorContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseContentResolver() {

    companion object {
        const val PATH_URL_MATCH_VALIDATE_LOGIN = "validate/login"
    }

    internal suspend fun isLoginValid(): Boolean {
        val cursor = contentResolver?.queryHandlerException(getContentUri(), dispatcher)
        return validateCursorValue(cursor)
    }

    /**
     * The authority is interpolated as-is, so it must carry its own scheme, and a null authority
     * becomes the text "null" in the URI.
     */
    internal fun getContentUri(): Uri {
        return Uri.parse("$authority/$PATH_URL_MATCH_VALIDATE_LOGIN")

    }
}
