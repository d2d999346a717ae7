/*
 * Reads the mini app id and PWA version from a private SharedPreferences file, which create opens
 * from a Context. Both getters share one lookup that never returns null and falls back to
 * "undefined" when nothing is stored.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.preference

import android.content.Context
import android.content.SharedPreferences

internal class PwaMiniAppPreferencesImpl(private val sharedPreferences: SharedPreferences) : PwaMiniAppPreferences {

    override fun getMiniAppVersion(): String =
        getStringPreference(KEY_MINI_APP_PWA_VERSION)

    override fun getMiniAppId(): String =
        getStringPreference(KEY_MINI_APP_ID)

    /**
     * A missing key yields the default through getString, and the elvis also maps the platform's
     * nullable return type to that same default.
     */
    private fun getStringPreference(key: String): String =
        sharedPreferences.getString(key, DEFAULT_MINI_APP_RESULT) ?: DEFAULT_MINI_APP_RESULT

    companion object {
        private const val MINI_APP_WRAPPER_PREFERENCES = "mini_app_wrapper_preferences"
        const val KEY_MINI_APP_PWA_VERSION = "mini_app_pwa_version"
        const val KEY_MINI_APP_ID = "mini_app_id"

        const val DEFAULT_MINI_APP_RESULT = "undefined"

        /**
         * Opens mini_app_wrapper_preferences in private mode and wraps it.
         */
        fun create(context: Context): PwaMiniAppPreferencesImpl {
            val sharedPreferences = context.getSharedPreferences(MINI_APP_WRAPPER_PREFERENCES, Context.MODE_PRIVATE)
            return PwaMiniAppPreferencesImpl(sharedPreferences)
        }
    }
}
