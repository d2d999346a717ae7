package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase

/**
 * Use case to check if SubMerchant is enabled in the manifest metadata.
 */
interface IsSubMerchantEnabledUseCase {
    /**
     * Checks if SubMerchant is enabled in the manifest metadata.
     *
     * @return True if SubMerchant is enabled, false otherwise.
     */
    operator fun invoke(): Boolean
}
