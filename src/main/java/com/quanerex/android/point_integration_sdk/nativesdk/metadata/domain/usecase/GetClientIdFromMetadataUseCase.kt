package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception.IllegalMetadataParamException

/**
 * Use case for fetching the mercadopago's client id from the metada in the manifest.
 *
 */
interface GetClientIdFromMetadataUseCase {
    /**
     * Fetches the mercadopago's client id from the metadata in the manifest.
     *
     * @return The mercadopago's client id.
     * If the client id does not exist in the manifest, an exception is thrown:
     * @throws IllegalMetadataParamException if the client id does not exist in the manifest.
     */
    @Throws(IllegalMetadataParamException::class)
    operator fun invoke(): String?
}
