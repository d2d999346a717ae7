/*
 * Optional settings for the scanner flow, packed by toBundle for the request.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.data

import android.os.Bundle

import androidx.core.os.bundleOf

data class ScannerFlowRequestData(
    val isLanternOn: Boolean? = null,
    val initialOrientation: Int? = null,
) {

    /**
     * Puts both params in an inner Bundle under KEY_LANDING_REQUEST_DATA. Null fields are still
     * put, so their keys exist with null values.
     */
    internal fun toBundle(): Bundle =
        bundleOf(
            KEY_LANDING_REQUEST_DATA to bundleOf(
                PARAM_TORCH_ON to isLanternOn,
                PARAM_INITIAL_ORIENTATION to initialOrientation
            )
        )

    companion object {
        const val KEY_LANDING_REQUEST_DATA = "landing_request_data"
        const val PARAM_TORCH_ON = "torch_on"
        const val PARAM_INITIAL_ORIENTATION = "initial_orientation"
    }
}
