/*
 * Reports whether the hosting application's package name equals one fixed id.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.app.Application

import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil

class PackageUtilImpl(
    private val context: Application
) : PackageUtil {

    companion object {
        const val ISTANBUL_PACKAGE_ID = "com.mercadopago.point.istanbul"
    }

    override fun isIstanbulPackage(): Boolean {
        // This is an exact, case-sensitive comparison, so an id with any suffix appended does not
        // match.
        return context.packageName == ISTANBUL_PACKAGE_ID
    }
}
