/*
 * Builds a ready CameraScanner by wiring its data layer by hand. A single
 * ScannerMonitoringDataSourceImpl wraps the given monitoring events and is shared by the
 * subscriber and the repository. The repository also gets the message data source and is then
 * handed to CameraScannerImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.CameraScannerImpl
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.CameraScanner
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.CameraScannerRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.CameraScannerSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.camera.ScannerMonitoringDataSourceImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource

internal object CameraScannerFactory {

    /**
     * Each call builds a new object graph and caches nothing, so two calls give scanners that
     * share no repository.
     */
    fun make(
        monitoringEventDataSource: MonitoringEventDataSource,
        messageDataSource: MessageDataSource
    ): CameraScanner {
        // The subscriber and the repository get this same instance, so both report through one
        // monitoring source.
        val scannerMonitoringDataSource = ScannerMonitoringDataSourceImpl(
            monitoringEventDataSource,
        )
        val cameraScannerSubscriber = CameraScannerSubscriberImpl(
            scannerMonitoringDataSource
        )

        val cameraScannerRepository = CameraScannerRepository(
            messageDataSource,
            scannerMonitoringDataSource,
            cameraScannerSubscriber,
        )

        return CameraScannerImpl(
            repository = cameraScannerRepository,
        )
    }
}
