package com.quanerex.android.point_integration_sdk.nativesdk.info.data

/**
 * @param serialNumber Device serial number.
 * @param brandName Device brand.
 * @param modelName Device model.
 * @param paymentModuleVersion Payment module version.
 */
data class SmartDevice(
    val serialNumber: String,
    val brandName: String,
    val modelName: String,
    val paymentModuleVersion: String
)
