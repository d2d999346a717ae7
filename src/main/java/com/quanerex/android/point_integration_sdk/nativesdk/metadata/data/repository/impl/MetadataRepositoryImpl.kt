/*
 * Maps each SDK setting to a fixed manifest meta-data key and reads it through the
 * MetadataDataSource, using the Long, Boolean or String reader for each key. Only the client ID is
 * read as a number and turned back into text; the other values pass through as the data source
 * returns them.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.impl

import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository

/**
 * Implementation of the [MetadataRepository] interface for retrieving metadata values from the manifest.
 *
 * @property metadataDataSource The data source responsible for retrieving metadata values.
 */
class MetadataRepositoryImpl(
    private val metadataDataSource: MetadataDataSource,
) : MetadataRepository {
    /**
     * Only positive values count: 0, which stands for absent or unreadable, or a negative number
     * gives null, while 98765 gives "98765".
     */
    override fun getClientId(): String? =
        metadataDataSource.getLongFromManifest(KEY_CLIENT_ID).takeIf { it > 0 }?.toString()

    override fun validateOauthEnabled(): Boolean = metadataDataSource.getBooleanFromManifest(KEY_OAUTH_ENABLED)

    override fun getPlatformId(): String? = metadataDataSource.getStringFromManifest(KEY_PLATFORM_ID)

    override fun getIntegratorId(): String? = metadataDataSource.getStringFromManifest(KEY_INTEGRATOR_ID)

    override fun validateSubMerchantEnabled(): Boolean = metadataDataSource.getBooleanFromManifest(KEY_SUB_MERCHANT_ENABLED)

    companion object {
        const val KEY_CLIENT_ID = "com.quanerex.android.sdk.CLIENT_ID"
        const val KEY_OAUTH_ENABLED = "com.quanerex.android.sdk.OAUTH_ENABLED"
        const val KEY_PLATFORM_ID = "com.quanerex.android.sdk.PLATFORM_ID"
        const val KEY_INTEGRATOR_ID = "com.quanerex.android.sdk.INTEGRATOR_ID"
        const val KEY_SUB_MERCHANT_ENABLED = "com.quanerex.android.sdk.SUB_MERCHANT_ENABLED"
    }
}
