/*
 * Enum of app kinds, each carrying a fixed lowercase string value.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.model

enum class SmartAppType(val value: String) {
    MAIN_APP("main_app"),
    NATIVE_MINI_APP("native_mini_app"),
    PWA_MINI_APP("pwa_mini_app")
}
