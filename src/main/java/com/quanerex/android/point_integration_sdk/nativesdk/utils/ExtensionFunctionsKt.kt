@file:JvmName("ExtensionFunctionsKt")

package com.quanerex.android.point_integration_sdk.nativesdk.utils

import android.content.Context
import android.content.pm.PackageManager
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// Runs the block on this dispatcher, cancels its context once done and rethrows any failure.
fun CoroutineDispatcher.runScope(block: suspend () -> Unit) {
    CoroutineScope(this).launch { block() }.invokeOnCompletion {
        this@runScope.cancel()
        if (it != null) throw it
    }
}

// The same, with the dispatcher as an argument.
@JvmName("runScopeOn")
fun runScope(dispatcher: CoroutineDispatcher, block: suspend () -> Unit) = dispatcher.runScope(block)

// True when the package is installed and visible to this app (on API 30+ through <queries>).
fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
    context.packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Only Exception is caught, so an Error still propagates. The failure goes to catchBlock wrapped
 * as an ERROR response.
 */
inline fun <T> catchAndHandle(tryBlock: () -> Unit, catchBlock: (MPResponse<T>) -> Unit) {
    try {
        tryBlock()
    } catch (exception: Exception) {
        catchBlock(MPResponse(ResponseStatus.ERROR, exception))
    }
}
