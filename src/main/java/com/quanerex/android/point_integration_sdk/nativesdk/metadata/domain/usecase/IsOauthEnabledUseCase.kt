package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase

/**
 * Use case to check if Oauth is enabled in the manifest metadata.
 */
interface IsOauthEnabledUseCase {
    /**
     * Checks if Oauth is enabled in the manifest metadata.
     *
     * @return True if Oauth is enabled, false otherwise.
     */
    operator fun invoke(): Boolean
}
