/*
 * Declares how to build a UserValidation from the application and a SmartAppTypeDetector, so
 * callers get a login check without knowing how it is wired.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.configurable

import android.app.Application

import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

interface UserValidationFactory {
    fun make(applicationContext: Application, smartAppTypeDetector: SmartAppTypeDetector): UserValidation
}
