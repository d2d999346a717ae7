/*
 * Builds a complete AppHealthMonitor from an Application and a MonitoringEventDataSource, creating
 * each dependency in order before the objects that need it. A single file-backed crash storage
 * repository is given to both the crash handler and the ANR event processor, so crashes and ANRs
 * land in the same stored event list. The same main-thread checker goes to both the ANR processor
 * and the ANR handler. The monitoring repository pairs the caller's data source with a JSON-to-map
 * converter, and the crash handler receives it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.configurable

import android.app.Application

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.CrashMonitoringRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.JsonToMapConverterFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.AppHealthMonitor
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.ApplicationAnrHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.ApplicationCrashHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageRepository
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.CrashStorageRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data.FileCrashStorageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.AnrEventProcessorFactory
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.AnrHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.CrashHandler
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.DebugStateProviderFactory
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.MainThreadCheckerFactory
import com.quanerex.android.point_integration_sdk.nativesdk.monitoring.provider.TimeProviderFactory

/**
 * Factory for creating AppHealthMonitor instances.
 * Centralizes the creation of all dependencies for crash monitoring.
 */
internal object AppHealthMonitorFactory {
    /**
     * Classes built here with direct constructor calls are new on every call. Two calls therefore
     * give two repositories, each with its own lock, over the same file.
     */
    fun make(
        application: Application,
        monitoringEventDataSource: MonitoringEventDataSource
    ): AppHealthMonitor {
        // The file lives in the application's private files directory, so stored events persist
        // across process restarts.
        val dataSource: CrashStorageDataSource = FileCrashStorageDataSource(
            application = application
        )

        // The crash handler and the ANR processor share this one instance, so its lock serializes
        // their writes to storage.
        val repository: CrashStorageRepository = CrashStorageRepositoryImpl(
            dataSource = dataSource
        )

        val converter = JsonToMapConverterFactory.make()
        val monitoringRepository = CrashMonitoringRepositoryImpl(
            monitoringEventDataSource = monitoringEventDataSource,
            jsonToMapConverter = converter
        )

        // One checker instance is shared by the ANR processor and the ANR handler.
        val mainThreadChecker = MainThreadCheckerFactory.make()

        val crashHandler: CrashHandler = ApplicationCrashHandler(
            crashStorageRepository = repository,
            crashMonitoringRepository = monitoringRepository
        )

        val timeProvider = TimeProviderFactory.make()
        val debugStateProvider = DebugStateProviderFactory.make()
        val anrEventProcessor = AnrEventProcessorFactory.make(
            crashStorageRepository = repository,
            mainThreadChecker = mainThreadChecker
        )
        // Takes the processor built above, which already holds the shared repository and checker.
        val anrDetector: AnrHandler = ApplicationAnrHandler(
            anrEventProcessor = anrEventProcessor,
            timeProvider = timeProvider,
            debugStateProvider = debugStateProvider,
            mainThreadChecker = mainThreadChecker
        )

        return AppHealthMonitor(
            crashHandler = crashHandler,
            anrHandler = anrDetector
        )
    }
}
