/*
 * Rebuilds a URI string with its query values decoded.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.utils

import android.net.Uri

object StringUtils {
    const val EMPTY = ""

    fun decodeUri(encodedUri: String): String {
        if (encodedUri.isEmpty()) {
            return EMPTY
        }
        val uri = Uri.parse(encodedUri)
        // getQueryParameter decodes each value once. A repeated name keeps only its first value.
        val decodedParameters = uri.queryParameterNames.joinToString(separator = "&") {
            "$it=${uri.getQueryParameter(it)}"
        }
        return with(StringBuilder()) {
            append(uri.scheme)
                .append("://")
                .append(uri.authority)
                .append(uri.path)
            if (decodedParameters.isNotEmpty()) {
                append("?")
                    .append(decodedParameters)
            }
            toString()
        }
    }
}
