package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat
import org.json.JSONArray

/**
 * Repository implementation for sending crash events to monitoring service.
 * Parses JSON array of crashes and sends each one individually.
 */
internal class CrashMonitoringRepositoryImpl(
    private val monitoringEventDataSource: MonitoringEventDataSource,
    private val jsonToMapConverter: JsonToMapConverter
) : CrashMonitoringRepository {

    /**
     * Sends a list of crash events to the monitoring service.
     * Parses the JSON array and sends each crash as a separate request.
     *
     * @param crashesJson JSON array string containing list of crash data
     */
    override suspend fun sendCrashEvents(crashesJson: String) {
        // Any failure (a malformed string, a non-object element or a failed send) is logged and
        // rethrown, so the caller keeps the stored crashes. Crashes sent before it stay sent.
        try {
            val crashesArray = JSONArray(crashesJson)

            // An empty array sends nothing. length() is never negative, so this only catches zero.
            if (crashesArray.length() <= 0) {
                Beat.w(this, "No crashes to send")
                return
            }

            Beat.i(this, "Sending ${crashesArray.length()} exception(s) to monitoring")

            for (i in 0 until crashesArray.length()) {
                val crashJson = crashesArray.getJSONObject(i)
                val crashData = jsonToMapConverter.convert(crashJson)

                val requestEvent = MonitoringRequestEvent(
                    path = PATH_EXCEPTIONS,
                    data = HashMap(crashData.mapValues { it.value ?: "null" })
                )
                // Sends run one after another, each awaited before the next crash is converted.
                monitoringEventDataSource.sendErrorEvent(requestEvent)
            }

            // Reached only when every send returned without throwing.
            Beat.i(this, "Successfully sent ${crashesArray.length()} exception(s) to monitoring")
        } catch (error: Throwable) {
            Beat.e(this, "Failed to send exceptions to monitoring: ${error.message}")
            throw error
        }
    }

    companion object {
        private const val PATH_EXCEPTIONS = "exception"
    }
}
