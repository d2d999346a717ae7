/*
 * Single check reporting whether the app has one specific package id.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager

interface PackageUtil {
    fun isIstanbulPackage(): Boolean
}
