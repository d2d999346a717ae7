/*
 * Contract for classifying the current app into a SmartAppInfo result.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppInfo

interface SmartAppTypeDetector {
    fun detectAppType(): SmartAppInfo
}
