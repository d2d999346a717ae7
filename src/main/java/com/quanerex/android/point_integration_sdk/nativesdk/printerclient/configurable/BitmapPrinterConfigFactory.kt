/*
 * Builds the public BitmapPrinter by wiring a BitmapPrinterImpl with the given repository and
 * monitoring source. Its dispatchers stay at their IO and Main defaults. make is internal, so only
 * code in this module can create printers this way.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.printerclient.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.printer.BitmapPrinterRepository
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.domain.BitmapPrinterImpl
import com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider.BitmapPrinter

object BitmapPrinterConfigFactory {
    internal fun make(
        repository: BitmapPrinterRepository,
        monitoringEventDataSource: MonitoringEventDataSource,
    ): BitmapPrinter = BitmapPrinterImpl(
        repository = repository,
        monitoringEventDataSource = monitoringEventDataSource
    )
}
