package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository

/**
 * Repository for managing metadata information.
 */
interface MetadataRepository {
    /**
     * Get application's client ID from AndroidManifest
     *
     * @return The client ID as a string.
     */
    fun getClientId(): String?

    /**
     * Validates Oauth is enabled.
     *
     * @return The boolean flag.
     */
    fun validateOauthEnabled(): Boolean

    /**
     * Get application's platform ID from AndroidManifest
     *
     * @return The platform ID as a string.
     */
    fun getPlatformId(): String?

    /**
     * Get application's integrator ID from AndroidManifest
     *
     * @return The integrator ID as a string.
     */
    fun getIntegratorId(): String?

    /**
     * Validates SubMerchant is enabled.
     *
     * @return The boolean flag.
     */
    fun validateSubMerchantEnabled(): Boolean
}
