/*
 * Builds a SmartInformation from two sources: a key-value map read from DeviceInfoContentResolver
 * for the device part, and the injected SDK version string for the integration part. Because the
 * device read is a suspend call, invoke must run inside a coroutine.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.info.data.Integration
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartDevice
import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver

/**
 * These keys are looked up in the resolver's map, and each missing key becomes an empty string
 * rather than null.
 */
private const val SERIAL_NUMBER = "serial_number"
private const val BRAND_NAME = "brand_name"
private const val MODEL = "model"
private const val SMART_APP_VERSION = "smart_app_version"

/**
 *  Use case that gathers the smart device information and the SDK integration data.
 */
internal class GetSmartInformationUseCase(
    private val deviceInfoContentResolver: DeviceInfoContentResolver,
    private val nativeSdkVersion: String
) {

    /**
     * Kotlin evaluates named arguments in written order, so device info is fetched before the
     * Integration is built.
     */
    internal suspend operator fun invoke(): SmartInformation =
        SmartInformation(
            smartDevice = getDeviceInfo(),
            integration = getIntegration(),
        )

    private suspend fun getDeviceInfo(): SmartDevice {
        val response = deviceInfoContentResolver.getDeviceInfo()

        // For example, a response holding only serial_number gives a SmartDevice with blank brand,
        // model and payment module version.
        return SmartDevice(
            serialNumber = response[SERIAL_NUMBER] ?: "",
            brandName = response[BRAND_NAME] ?: "",
            modelName = response[MODEL] ?: "",
            paymentModuleVersion = response[SMART_APP_VERSION] ?: ""
        )
    }

    private fun getIntegration(): Integration = Integration(nativeSdkVersion)


}
