/*
 * Turns a Bundle's error fields into an SDKException, using -1 and "Unknown error" whenever a key
 * is missing.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.exception

import android.os.Bundle

internal class SDKExceptionFactoryImpl : SDKExceptionFactory {
    override fun make(bundle: Bundle): SDKException {
        val code = bundle.getInt("error_code", -1)
        val message = bundle.getString("error_message", "Unknown error")
        return SDKException(code, message)
    }
}
