/*
 * Abstracts a package-manager query into a yes/no answer about whether any activity matches an
 * intent.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager

import android.content.Intent

interface PackageManagerWrapper {
    fun queryIntentActivities(intent: Intent): Boolean
}
