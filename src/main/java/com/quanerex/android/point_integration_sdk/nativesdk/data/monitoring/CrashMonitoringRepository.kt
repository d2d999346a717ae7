package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

/**
 * Repository interface for sending crash events to monitoring service.
 */
internal interface CrashMonitoringRepository {
    /**
     * Sends a list of crash events to the monitoring service.
     *
     * @param crashesJson JSON array string containing list of crash data
     */
    suspend fun sendCrashEvents(crashesJson: String)
}
