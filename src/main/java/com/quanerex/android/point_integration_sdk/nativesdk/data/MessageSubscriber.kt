/*
 * Receives published bundles and declares which bundle keys it expects.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data

import android.os.Bundle

interface MessageSubscriber {

    fun onNotify(bundle: Bundle)

    fun getKeysExpected(): List<String>
}
