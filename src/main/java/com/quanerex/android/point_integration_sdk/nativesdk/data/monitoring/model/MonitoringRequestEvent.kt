/*
 * Monitoring event payload made of a path and a mutable data map that is empty by default.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model

internal data class MonitoringRequestEvent(val path: String,
                                  val data: HashMap<String, Any> = hashMapOf())
