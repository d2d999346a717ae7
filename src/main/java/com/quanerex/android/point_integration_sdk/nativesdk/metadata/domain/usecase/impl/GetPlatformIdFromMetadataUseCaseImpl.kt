package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetPlatformIdFromMetadataUseCase

/**
 * Implementation of the [GetPlatformIdFromMetadataUseCase] interface
 * for retrieving the Platform ID from the repository.
 *
 * This implementation uses the provided [MetadataRepository] instance to access
 * the metadata repository and obtain the ID.
 *
 * @property metadataRepository The repository used for accessing the metadata settings.
 * @property smartAppTypeDetector The smart app type identifier
 *
 */
class GetPlatformIdFromMetadataUseCaseImpl(
    private val sdkAdditionalMetadata: Map<String, String>?,
    private val metadataRepository: MetadataRepository,
    private val smartAppTypeDetector: SmartAppTypeDetector,
) : GetPlatformIdFromMetadataUseCase {
    /**
     * For PWA_MINI_APP only the map is read, and a null map gives null. Unlike the integrator ID,
     * a blank value is returned as is.
     */
    override operator fun invoke(): String? =
        if (smartAppTypeDetector.detectAppType().type == SmartAppType.PWA_MINI_APP) {
            sdkAdditionalMetadata?.get("METADATA_KEY_PLATFORM_ID")
        } else {
            metadataRepository.getPlatformId()
        }
}
