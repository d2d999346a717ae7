package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.IsOauthEnabledUseCase

/**
 * Implementation of the [IsOauthEnabledUseCase] interface for checking if Oauth is enabled.
 *
 * This implementation uses the provided [MetadataRepository] instance to access
 * the metadata repository and determine if Oauth is enabled.
 *
 * @property metadataRepository The repository used for accessing metadata settings.
 */
class IsOauthEnabledUseCaseImpl(
    private val sdkAdditionalMetadata: Map<String, String>?,
    private val metadataRepository: MetadataRepository,
    private val smartAppTypeDetector: SmartAppTypeDetector,
) : IsOauthEnabledUseCase {
    override operator fun invoke(): Boolean =
        if (smartAppTypeDetector.detectAppType().type == SmartAppType.PWA_MINI_APP) {
            // toBoolean is true only for "true" in any letter case. "1", "yes", a missing key or a
            // null map all give false.
            sdkAdditionalMetadata?.get("METADATA_KEY_IS_OAUTH_ENABLED")?.toBoolean() ?: false
        } else {
            metadataRepository.validateOauthEnabled()
        }
}
