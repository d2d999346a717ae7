/*
 * Result wrapper whose status says whether data or error should be read.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.message.utils

data class MPResponse<T>(
    val status: ResponseStatus,
    val error: Exception? = null,
    val data: T? = null
)
