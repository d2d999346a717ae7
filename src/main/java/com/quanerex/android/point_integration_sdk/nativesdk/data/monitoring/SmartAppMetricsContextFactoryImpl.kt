/*
 * Builds a Bundle of context values: client id, app, SDK and device versions, package, integration
 * type, a fixed feature status and a sub-merchant flag. Values are read from frameworkDataSource
 * on each create call, so every call reflects the current state. Unlike the monitoring event map,
 * each value is stored as its own typed Bundle entry instead of one serialized map.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType

internal class SmartAppMetricsContextFactoryImpl(
    private val clientId: String,
    private val frameworkDataSource: FrameworkDataSource
) : SmartAppMetricsContextFactory  {
    override suspend fun create(): Bundle {
        // The integration type is read once, so the stored entry and the PWA check below both use
        // the same value.
        val integrationType: String = frameworkDataSource.integrationType

        return Bundle().apply {
            putString(KEY_DATA_CLIENT_ID, clientId)
            putString(KEY_THIRD_APP_VERSION, frameworkDataSource.thirdPartyAppVersion)
            putString(KEY_VERSION_NAME, frameworkDataSource.getSDKVersion())
            putString(SMARTPOS_VERSION, frameworkDataSource.getSmartPosVersion())
            putString(THIRD_APP_PACKAGE_NAME, frameworkDataSource.smartAppId)
            putString(KEY_INTEGRATION_TYPE, integrationType)
            // This entry is always the constant "RELEASED", whatever the framework state.
            putString(KEY_FEATURE_STATUS, FEATURE_STATUS)

            // For non-PWA integration types this key is left out, so readers must handle its
            // absence.
            if (integrationType == SmartAppType.PWA_MINI_APP.value) {
                putString(KEY_PWA_APP_VERSION, frameworkDataSource.miniAppVersion)
            }

            // Stored as a boolean, so readers must use getBoolean rather than getString.
            putBoolean(KEY_HAS_SUB_MERCHANT, frameworkDataSource.isSubMerchantEnabled)
        }
    }

    companion object {
        /**
         * These strings match the context keys in MonitoringEventDataSourceImpl but are separate
         * private copies, so changing one does not change the other.
         */
        private const val KEY_DATA_CLIENT_ID      = "client_id"
        private const val KEY_THIRD_APP_VERSION   = "third_app_version"
        private const val KEY_VERSION_NAME        = "sdk_integration_version"
        private const val SMARTPOS_VERSION        = "smartpos_version"
        private const val THIRD_APP_PACKAGE_NAME  = "third_app_package"
        private const val KEY_INTEGRATION_TYPE    = "integration_type"
        private const val KEY_PWA_APP_VERSION     = "pwa_app_version"
        private const val KEY_HAS_SUB_MERCHANT    = "has_sub_merchant"
        private const val KEY_FEATURE_STATUS      = "feature_status"
        private const val FEATURE_STATUS          = "RELEASED"
    }
}
