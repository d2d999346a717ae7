package com.quanerex.android.point_integration_sdk.nativesdk.framework.data.impl

import android.app.Application
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.SmartAppTypeDetector
import com.quanerex.android.point_integration_sdk.nativesdk.framework.preference.PwaMiniAppPreferences
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.repository.MetadataRepository
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info.DeviceInfoContentResolver
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

/**
 * Implementation of the FrameworkDataSource interface.
 *
 * This class provides access to essential application and SDK information required
 * by the framework for various purposes, including:
 * - Retrieving information about the parent app.
 * - Managing configuration data for SmartApps.
 * - Accessing version information for both the parent app and the SDK itself.
 *
 * @property applicationContext The application context.
 * @property deviceInfoContentResolver The content resolver for device information.
 * @property userValidation The user validation component.
 * @property pwaMiniAppPreferences The preferences for PWA mini applications.
 * @property smartAppTypeDetector The detector for the SmartApp type.
 * @property metadataRepository The repository for metadata.
 */
internal class FrameworkDataSourceImpl(
    private val applicationContext: Application,
    private val deviceInfoContentResolver: DeviceInfoContentResolver,
    private val userValidation: UserValidation,
    private val pwaMiniAppPreferences: PwaMiniAppPreferences,
    private val smartAppTypeDetector: SmartAppTypeDetector,
    private val metadataRepository: MetadataRepository,
) : FrameworkDataSource {
    override suspend fun getSmartPosVersion(): String {
        // Without a valid login the device info is never read and the version is empty.
        if (userValidation.isValidLogin().not()) return ""
        val deviceInfo = deviceInfoContentResolver.getDeviceInfo()
        // A missing key gives an empty string, while a non-String value throws ClassCastException.
        return deviceInfo[KEY_VERSION_NAME] as String? ?: ""
    }

    /**
     * This is recomputed on every read, so each access runs type detection again.
     */
    override val integrationType: String
        get() = smartAppTypeDetector.detectAppType().type.value

    override val thirdPartyAppVersion: String
        get() = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName.orEmpty()

    override suspend fun getSDKVersion() = "7.2.0"

    override val smartAppId: String
        get() = if (integrationType == SmartAppType.PWA_MINI_APP.value) {
            pwaMiniAppPreferences.getMiniAppId()
        } else {
            applicationContext.packageName
        }

    override val miniAppVersion: String
        get() = pwaMiniAppPreferences.getMiniAppVersion()

    override val isSubMerchantEnabled: Boolean
        get() = metadataRepository.validateSubMerchantEnabled()

    companion object {
        // This key in the device info holds the version returned by getSmartPosVersion.
        private const val KEY_VERSION_NAME = "smart_app_version"
    }
}
