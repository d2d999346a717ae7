package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetIntegratorIdFromMetadataUseCase

/**
 * Implementation of the [GetIntegratorIdFromMetadataUseCase] interface
 * for retrieving the Integrator ID from the repository.
 *
 * This implementation uses the provided [MetadataRepository] instance to access
 * the metadata repository and obtain the ID.
 *
 * @property metadataRepository The repository used for accessing the metadata settings.
 * @property smartAppTypeDetector The smart app type detector
 *
 */
class GetIntegratorIdFromMetadataUseCaseImpl(
    private val sdkAdditionalMetadata: Map<String, String>?,
    private val metadataRepository: MetadataRepository,
    private val smartAppTypeDetector: SmartAppTypeDetector,
) : GetIntegratorIdFromMetadataUseCase {
    /**
     * For PWA_MINI_APP the manifest is never consulted, even when the map is null or lacks the
     * key.
     */
    override fun invoke(): String? {
        val integratorId =
            if (smartAppTypeDetector.detectAppType().type == SmartAppType.PWA_MINI_APP) {
                sdkAdditionalMetadata?.get("METADATA_KEY_INTEGRATOR_ID")
            } else {
                metadataRepository.getIntegratorId()
            }
        // Empty and whitespace-only values, such as "  ", are returned as null, so callers see a
        // single "absent" value.
        return if (integratorId.isNullOrBlank()) {
            null
        } else {
            integratorId
        }
    }
}
