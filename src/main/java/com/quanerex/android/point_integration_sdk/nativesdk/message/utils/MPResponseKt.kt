/*
 * Adds callback helpers on MPResponse that branch on its status. doIfSuccess returns the response
 * so doIfError can be chained after it, and JvmName gives Java callers the class MPResponseKt.
 */
@file:JvmName("MPResponseKt")

package com.quanerex.android.point_integration_sdk.nativesdk.message.utils

fun <T> MPResponse<T>.doIfSuccess(callback: (T) -> Unit): MPResponse<T> {
    if (this.status == ResponseStatus.SUCCESS && this.data != null) {
        callback(this.data)
    }
    return this
}

fun <T> MPResponse<T>.doIfError(callback: (Exception) -> Unit) {
    if (this.status == ResponseStatus.ERROR && this.error != null) {
        callback(this.error)
    }
}

/**
 * Unlike the two helpers above, a SUCCESS without data or an ERROR without an exception throws
 * IllegalStateException instead of being skipped.
 */
fun <T> MPResponse<T>.doIf(successCallback: (T) -> Unit, errorCallback: (Exception) -> Unit) {
    when (this.status) {
        ResponseStatus.SUCCESS -> this.data?.let {
            successCallback(it)
        } ?: throw IllegalStateException("sdk data couldn't be null")
        ResponseStatus.ERROR -> this.error?.let {
            errorCallback(it)
        } ?: throw IllegalStateException("sdk exception couldn't be null")
        else -> {
            // Do Nothing
        }
    }
}
