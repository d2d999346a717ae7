package com.quanerex.android.point_integration_sdk.nativesdk.exception

import android.os.Bundle

/**
 * A factory interface for creating instances of [SDKException].
 */
internal interface SDKExceptionFactory {
    /**
     * Builds an SDKException from the error extras carried in a Bundle.
     */
    fun make(bundle: Bundle): SDKException
}
