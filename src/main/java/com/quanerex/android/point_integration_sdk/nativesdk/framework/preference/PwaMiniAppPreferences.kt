/*
 * Read-only contract for the stored mini app id and version.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.preference

internal interface PwaMiniAppPreferences {
    fun getMiniAppId(): String
    fun getMiniAppVersion(): String
}
