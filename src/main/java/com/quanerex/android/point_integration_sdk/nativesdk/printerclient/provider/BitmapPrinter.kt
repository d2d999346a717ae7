/*
 * Defines a printer contract: print a bitmap or string content, each reporting its result through
 * a callback.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.printerclient.provider

import android.graphics.Bitmap
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse

interface BitmapPrinter {

    fun print(
        dataToPrint: Bitmap,
        callback: (MPResponse<String>) -> Unit
    )

    /**
     * Only content and callback must be passed; paymentMethodName defaults to null and
     * printPdf417InBoleta to false.
     */
    fun print(
        content: String,
        paymentMethodName: String? = null,
        printPdf417InBoleta: Boolean? = false,
        callback: (MPResponse<String>) -> Unit
    )
}
