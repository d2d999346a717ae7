/*
 * Declares a suspend factory that produces a metrics-context Bundle.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import android.os.Bundle

interface SmartAppMetricsContextFactory {

    suspend fun create(): Bundle

}
