/*
 * Asks Android's Debug class on every call, so the answer is never cached.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider

import android.os.Debug

internal class SystemDebugStateProvider : DebugStateProvider {

    override fun isDebuggerConnected(): Boolean = Debug.isDebuggerConnected()
}
