package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

/**
 * Factory for creating JsonToMapConverter instances.
 */
internal object JsonToMapConverterFactory {

    /**
     * Creates a new JsonToMapConverter instance.
     * @return JsonToMapConverter instance.
     */
    fun make(): JsonToMapConverter = JsonToMapConverterImpl()
}
