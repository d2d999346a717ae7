/*
 * Decides whether the login is acceptable. Apps not detected as the main app pass outright, and
 * the main app passes when the content-resolver validator reports a valid login. Otherwise a view
 * intent for the deep link is launched and the check fails.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.login.LoginValidatorContentResolver

internal class ValidateLoginUseCase(
    private val loginValidatorContentResolver: LoginValidatorContentResolver,
    private val smartAppTypeDetector: SmartAppTypeDetector
) {

    /**
     * Detected once on first use and reused for every later invoke.
     */
    private val appType by lazy { smartAppTypeDetector.detectAppType() }

    companion object {
        const val DEEP_LINK_PAYMENT_FLOW = "mercadopago://smart_initialization"

        const val MESSAGE_LAUNCH_SMART_APP = "launch SmartApp activity"
        const val MESSAGE_LAUNCH_SMART_APP_ERROR = "launch SmartApp error"
    }

    /**
     * Order matters: the provider is queried only for the main app, and the activity launch
     * happens only when that query says no.
     */
    suspend operator fun invoke(context: Context): Boolean {
        return when {
            isMainApp().not() -> true
            isLoginValid() -> true
            else -> handleInvalidLogin(context)
        }
    }

    private fun isMainApp(): Boolean = appType.type == SmartAppType.MAIN_APP

    private suspend fun isLoginValid(): Boolean = loginValidatorContentResolver.isLoginValid()

    /**
     * Yields false whether the launch succeeds or throws; a failure is only logged.
     */
    private fun handleInvalidLogin(context: Context): Boolean = runCatching {
        Beat.i(this, MESSAGE_LAUNCH_SMART_APP)
        context.startActivity(intent)
    }.onFailure { Beat.e(this, MESSAGE_LAUNCH_SMART_APP_ERROR) }
        .let { false }

    private val intent
        get() = Intent(Intent.ACTION_VIEW).apply {
            // update flags intent
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(DEEP_LINK_PAYMENT_FLOW)
        }
}
