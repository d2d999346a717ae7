/*
 * Answers whether any activity in one fixed package matches an intent. It picks the flags overload
 * of PackageManager.queryIntentActivities by API level.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageManagerWrapper

class PackageManagerWrapperImpl(
    private val packageManager: PackageManager,
    private val packageName: String
) : PackageManagerWrapper {
    
    override fun queryIntentActivities(intent: Intent): Boolean {
        // API 33 (TIRAMISU) and above use ResolveInfoFlags, and older levels use the int overload;
        // both pass no flags.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // setPackage mutates the caller's intent, so the intent stays restricted to
            // packageName after this call returns.
            val resolveInfo = packageManager.queryIntentActivities(
                intent.setPackage(packageName),
                PackageManager.ResolveInfoFlags.of(0)
            )
            resolveInfo.isNotEmpty()
        } else {
            val resolveInfo = packageManager.queryIntentActivities(
                intent.setPackage(packageName),
                0
            )
            resolveInfo.isNotEmpty()
        }
    }
}
