package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.usecase

/**
 * Use case for fetching the mercadopago's Integrator ID from the metadata in the manifest.
 *
 */
interface GetIntegratorIdFromMetadataUseCase {
    /**
     * Fetches the mercadopago's Integrator ID.
     *
     * @return The mercadopago's Integrator ID, or null if it does not exist or is blank.
     */
    operator fun invoke(): String?
}
