/*
 * Reads the client ID from the metadata repository and requires it to be present, except when
 * packageUtil.isIstanbulPackage() reports true, in which case a null ID is returned as it is.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.impl

import android.util.Log
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.PackageUtil
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception.IllegalMetadataParamException
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase.GetClientIdFromMetadataUseCase

/**
 * Implementation of [GetClientIdFromMetadataUseCase] to retrieve the client ID from
 * application metadata.
 *
 * This class relies on a [MetadataRepository] and a [PackageUtil] to access the
 * necessary metadata.
 */
class GetClientIdFromMetadataUseCaseImpl(
    private val metadataRepository: MetadataRepository,
    private val packageUtil: PackageUtil,
) : GetClientIdFromMetadataUseCase {
    override operator fun invoke(): String? {
        val clientID = metadataRepository.getClientId()
        Log.d("GetClientIdFromMetadataUseCaseImpl", "clientID: $clientID")

        // A null ID throws IllegalMetadataParamException unless isIstanbulPackage is true. The
        // repository returns null for an absent, zero or negative manifest value, so all of these
        // fail here.
        if (!packageUtil.isIstanbulPackage() && clientID == null) {
            throw IllegalMetadataParamException(THROW_MESSAGE)
        }

        return clientID
    }

    companion object {
        private const val THROW_MESSAGE =
            "The ClientID has not been defined, remember to use the Manifest " +
                "metadata to define the clientID."
    }
}
