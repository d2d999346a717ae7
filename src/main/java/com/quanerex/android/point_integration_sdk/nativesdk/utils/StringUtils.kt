package com.quanerex.android.point_integration_sdk.nativesdk.utils

import android.net.Uri

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

object StringUtils {
    const val EMPTY = ""

    /**
     * An empty input returns an empty string without parsing. The fragment is dropped.
     */
    fun decodeUri(encodedUri: String): String {
        if (encodedUri.isEmpty()) {
            return EMPTY
        }
        val uri = Uri.parse(encodedUri)
        // getQueryParameter already decodes once, and URLDecoder decodes again. For example,
        // a=%252B becomes "%2B" and then "+". A repeated name keeps only its first value.
        val decodedParameters = uri.queryParameterNames.joinToString(separator = "&") {
            "$it=${URLDecoder.decode(uri.getQueryParameter(it), StandardCharsets.UTF_8.name())}"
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
