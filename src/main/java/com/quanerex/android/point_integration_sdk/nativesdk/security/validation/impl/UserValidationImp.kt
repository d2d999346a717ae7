/*
 * Implements the login check by handing ValidateLoginUseCase the application it was built with as
 * the context. It holds no state beyond those two references.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.validation.impl

import android.app.Application

import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

internal class UserValidationImp(
    private val contextApplication: Application,
    private val validateLoginUseCase: ValidateLoginUseCase
) : UserValidation {
    override suspend fun isValidLogin(): Boolean {
        return validateLoginUseCase.invoke(contextApplication)
    }
}
