package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData

/**
 * Data model for sub-merchant data with permission-based filtering.
 *
 * This class wraps [SubMerchantData] with an additional [hasPermission] flag that determines
 * whether the data is exposed through [permittedData].
 *
 * @property data The sub-merchant data, or null if not available
 * @property hasPermission Whether the data may be used.
 *                        When true, [permittedData] returns the data.
 *                        When false, [permittedData] returns null.
 */
internal data class SubMerchantPermissionData(
    val data: SubMerchantData?,
    val hasPermission: Boolean
) {
    /**
     * Get the data only if permission is granted.
     * Returns null if hasPermission is false.
     */
    val permittedData: SubMerchantData?
        get() = if (hasPermission) data else null

    /**
     * Check if there is data available but permission is not granted.
     */
    val isFilteredByPermission: Boolean
        get() = data != null && !hasPermission
}
