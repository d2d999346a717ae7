package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource

/**
 * Data source for accessing metadata values from the application's manifest.
 */
interface MetadataDataSource {
    /**
     * Retrieves a long value associated with a specific key from the manifest.
     *
     * @param key The key for which to retrieve the value.
     * @return The long value associated with the key or 0 if the key is not found.
     */
    fun getLongFromManifest(key: String): Long

    /**
     * Retrieves a boolean value associated with a specific key from the manifest.
     *
     * @param key The key for which to retrieve the value.
     * @return The boolean value associated with the key or false if the key is not found
     */
    fun getBooleanFromManifest(key: String): Boolean

    /**
     * Retrieves a string value associated with a specific key from the manifest.
     *
     * @param key The key for which to retrieve the value.
     * @return The string value associated with the key or null if the key is not found.
     */
    fun getStringFromManifest(key: String): String?
}
