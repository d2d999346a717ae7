package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase

/**
 * Use case to retrieve the mercadopago's Platform ID from the manifest.
 *
 */
interface GetPlatformIdFromMetadataUseCase {
    /**
     * Retrieves the mercadopago's Platform ID from the manifest.
     *
     * @return The mercadopago's platform id, or null if it does not exist.
     */
    operator fun invoke(): String?
}
