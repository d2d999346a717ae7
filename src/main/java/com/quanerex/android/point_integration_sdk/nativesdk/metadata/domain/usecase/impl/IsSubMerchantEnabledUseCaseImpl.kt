package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsSubMerchantEnabledUseCase

/**
 * Implementation of the [IsSubMerchantEnabledUseCase] interface for checking if SubMerchant is enabled.
 *
 * This implementation uses the provided [MetadataRepository] instance to access
 * the metadata repository and determine if SubMerchant is enabled.
 *
 * @property metadataRepository The repository used for accessing metadata settings.
 */
class IsSubMerchantEnabledUseCaseImpl(
    private val metadataRepository: MetadataRepository,
) : IsSubMerchantEnabledUseCase {
    /**
     * There is no app-type branch here, so a PWA mini-app still reads the manifest. A missing or
     * non-boolean value yields false.
     */
    override operator fun invoke(): Boolean = metadataRepository.validateSubMerchantEnabled()
}
