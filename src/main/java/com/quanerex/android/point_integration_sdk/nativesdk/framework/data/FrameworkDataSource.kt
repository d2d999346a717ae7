package com.quanerex.android.point_integration_sdk.nativesdk.framework.data

/**
 * Represents a data source for retrieving infrastructure-related information.
 *
 * This interface is responsible for providing essential data about the SDK and the app integrated with it.
 * Note: The phrase "third-party app" refers specifically to the app that integrates the SmartPos SDK.
 */
internal interface FrameworkDataSource {
    suspend fun getSmartPosVersion(): String

    val integrationType: String

    val thirdPartyAppVersion: String

    suspend fun getSDKVersion(): String

    /**
     * Identifies the integrating app; in the implementation this is not always its package name.
     */
    val smartAppId: String

    val miniAppVersion: String

    val isSubMerchantEnabled: Boolean
}
