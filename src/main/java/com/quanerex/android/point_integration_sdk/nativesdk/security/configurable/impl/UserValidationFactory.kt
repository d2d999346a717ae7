/*
 * Builds a UserValidation by wiring a fixed chain. The application's ContentResolver feeds a
 * LoginValidatorContentResolver bound to one provider URI. That validator and the
 * SmartAppTypeDetector form a ValidateLoginUseCase, which is wrapped in UserValidationImp together
 * with the application. Being a stateless object, each make call creates a fresh chain and caches
 * nothing between calls.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.impl

import android.app.Application
import android.content.ContentResolver

import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.impl.UserValidationImp
import com.quanerex.android.point_integration_sdk.nativesdk.usecase.ValidateLoginUseCase

object UserValidationFactory : com.quanerex.android.point_integration_sdk.nativesdk.security.configurable.UserValidationFactory {
    /**
     * Each step consumes the previous step's output, so the order of these calls is fixed.
     */
    override fun make(applicationContext: Application, smartAppTypeDetector: SmartAppTypeDetector): UserValidation {
        val contentResolver: ContentResolver = createContentResolver(applicationContext)
        val loginValidatorContentResolver = createLoginValidator(contentResolver)
        val useCase = createValidateLoginUseCase(loginValidatorContentResolver, smartAppTypeDetector)
        return createUserValidation(applicationContext, useCase)
    }

    private fun createContentResolver(applicationContext: Application) = applicationContext.contentResolver

    /**
     * The provider URI is hardcoded here, so changing it redirects every login query made through
     * the resulting validator.
     */
    private fun createLoginValidator(contentResolver: ContentResolver) =
        LoginValidatorContentResolver(
            contentResolver,
            "content://com.mercadopago.smartpos.provider.integration"
        )

    private fun createValidateLoginUseCase(
        validator: LoginValidatorContentResolver,
        smartAppTypeDetector: SmartAppTypeDetector
    ) =
        ValidateLoginUseCase(
            loginValidatorContentResolver = validator,
            smartAppTypeDetector = smartAppTypeDetector
        )

    /**
     * Returns the interface type, so callers stay unaware of the internal implementation class.
     */
    private fun createUserValidation(applicationContext: Application, useCase: ValidateLoginUseCase): UserValidation =
        UserValidationImp(
            contextApplication = applicationContext,
            validateLoginUseCase = useCase
        )
}
