package com.quanerex.android.point_integration_sdk.nativesdk.info.provider

import com.quanerex.android.point_integration_sdk.nativesdk.info.data.SmartInformation
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

/**
 * Results arrive asynchronously through the callback rather than as a return value.
 */
interface SmartInformationTools {
    /**
     * Returns the information related of the connected smart and the SDK version being used.
     *
     * @param callback Receives the information or an error.
     */
    fun getInformation(callback: (MPResponse<SmartInformation>) -> Unit)
}
