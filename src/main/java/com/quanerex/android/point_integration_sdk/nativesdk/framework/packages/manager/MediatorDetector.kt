package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager

/**
 * Retrieves the target package from the Mediator via ContentProvider.
 *
 * Uses the Mediator's ContentProvider to query the `target_package` column.
 *
 * Returns the SDK fallback package if the provider is unavailable.
 */
interface MediatorDetector {
    /**
     * Implementations return a package name instead of throwing; MediatorDetectorImpl falls back
     * to SDK_FALLBACK.
     */
    fun getTargetPackage(): String
}
