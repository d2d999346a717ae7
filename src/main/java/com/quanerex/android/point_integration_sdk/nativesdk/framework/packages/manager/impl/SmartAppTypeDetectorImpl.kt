/*
 * Classifies the current app by checking the fixed package id first, then whether the app's own
 * package has a home-screen activity through PackageManagerWrapper. Only the home-screen case is
 * marked as launcher. Because the package check runs first, a matching package is reported as a
 * PWA mini app even if it also handles home.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.content.Intent

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppInfo
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageManagerWrapper
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector

class SmartAppTypeDetectorImpl(
    private val packageManagerWrapper: PackageManagerWrapper,
    private val packageUtil: PackageUtil
) : SmartAppTypeDetector {
    
    override fun detectAppType(): SmartAppInfo {
        val type = getSmartAppType()
        return SmartAppInfo(
            type = type,
            isLauncherApp = type == SmartAppType.MAIN_APP
        )
    }
    
    private fun getSmartAppType(): SmartAppType {
        return when {
            packageUtil.isIstanbulPackage() -> SmartAppType.PWA_MINI_APP
            // Reached only when the package id check is false; the order of the when branches
            // decides overlaps.
            isHomeLauncher() -> SmartAppType.MAIN_APP
            else -> SmartAppType.NATIVE_MINI_APP
        }
    }
    
    private fun isHomeLauncher(): Boolean {
        // ACTION_MAIN plus CATEGORY_HOME matches activities that can serve as the device home
        // screen.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
        return packageManagerWrapper.queryIntentActivities(intent)
    }
}
