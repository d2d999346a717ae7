/*
 * Declares the two monitoring events of a camera scan: the start of a request, tagged with its
 * scan type, and the response, with an optional message. Both carry an isDeprecate flag that
 * defaults to false.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.camera

import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType

internal interface ScannerMonitoringDataSource {
    fun sendCameraResponseEvent(
        eventMonitoryType: EventMonitoryType,
        messageResponse: String? = null,
        isDeprecate: Boolean = false
    )

    fun sendInitEvent(
        eventMonitoryType: EventMonitoryType,
        scanType: ScanType,
        isDeprecate: Boolean = false
    )
}
