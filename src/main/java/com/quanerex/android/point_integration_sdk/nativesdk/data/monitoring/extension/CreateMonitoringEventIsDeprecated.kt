/*
 * Builds a one-entry feature_status map from a FeatureStateType and merges it into monitoring data
 * maps. The entry's value is the enum constant name, such as "DEPRECATED".
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.extension

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.FeatureStateType

internal const val KEY_FEATURE_STATUS = "feature_status"

internal fun createMonitoringEventByTypeFeature(featureStateType: FeatureStateType): HashMap<String, Any> =
    hashMapOf(KEY_FEATURE_STATUS to featureStateType.name)

/**
 * Only DEPRECATED or RELEASED can be written here, and BETA is reachable only through
 * createMonitoringEventByTypeFeature. data is changed in place, and putAll overwrites any existing
 * feature_status key.
 */
internal fun addDataToMonitorDeprecateMethod(isDeprecated: Boolean, data: HashMap<String, Any>) {
    if (isDeprecated)
        addDataFeatureStatus(data, FeatureStateType.DEPRECATED)
    else
        addDataFeatureStatus(data, FeatureStateType.RELEASED)
}

/**
 * Its only caller in this file ignores the returned map and relies on data being changed.
 */
private fun addDataFeatureStatus(data: HashMap<String, Any>, type: FeatureStateType) : HashMap<String, Any> {
    val map =  createMonitoringEventByTypeFeature(type)
    data.putAll(map)
    return map
}
