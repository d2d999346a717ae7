/*
 * Contract for one startup step, run against the given Application.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.configurable.core

import android.app.Application

internal interface Initializer {
    fun initialize(application: Application)
}
