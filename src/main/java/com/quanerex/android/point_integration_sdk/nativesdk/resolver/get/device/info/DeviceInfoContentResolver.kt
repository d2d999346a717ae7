/*
 * Reads device details from a content provider at "<authority>/device/info" and returns them as a
 * string map. getDeviceInfo runs the query through queryHandlerException on the given dispatcher,
 * Dispatchers.IO by default. validateCursorValue then reads the four columns of the first row by
 * position and maps them to fixed keys. Any missing piece raises IllegalStateException with one
 * shared message instead of returning partial data.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.device.info

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DeviceInfoContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        const val PATH_URL_MATCH_GET_DEVICE_INFO = "device/info"
        const val KEY_SERIAL_NUMBER = "serial_number"
        const val KEY_BRAND_NAME = "brand_name"
        const val KEY_MODEL_NAME = "model"
        const val KEY_SMART_APP_VERSION = "smart_app_version"
        const val KEY_SMART_APP_VERSION_DEFAULT = ""
        /**
         * Columns are read by position, so the provider's projection must list serial number,
         * brand, model and app version in this order.
         */
        private const val INDEX_SERIAL_NUMBER = 0
        private const val INDEX_BRAND_NAME = 1
        private const val INDEX_MODEL_NAME = 2
        private const val INDEX_SMART_APP_VERSION = 3
        private const val MESSAGE_ERROR_GETTING_DEVICE_INFO = "Failed to get device information"
    }

    /**
     * A null contentResolver gives a null cursor, which validateCursorValue turns into an
     * IllegalStateException.
     */
    internal suspend fun getDeviceInfo(): Map<String, String> {
        val cursor = contentResolver?.queryHandlerException(getContentUri(), dispatcher)

        return validateCursorValue(cursor)
    }

    internal fun getContentUri() = Uri.parse("$authority/$PATH_URL_MATCH_GET_DEVICE_INFO")

    /**
     * Only the first row is used, and use closes the cursor. A null cursor, an empty cursor or any
     * null column throws instead of returning a map.
     */
    private fun validateCursorValue(cursor: Cursor?): Map<String, String> {
        cursor?.use { c: Cursor ->
            if (c.moveToFirst()) {
                val serialNumber = (if (c.isNull(INDEX_SERIAL_NUMBER))
                    null
                else
                    c.getString(INDEX_SERIAL_NUMBER))
                    ?: throw IllegalStateException(MESSAGE_ERROR_GETTING_DEVICE_INFO)

                val brandName = (if (c.isNull(INDEX_BRAND_NAME))
                    null
                else
                    c.getString(INDEX_BRAND_NAME))
                    ?: throw IllegalStateException(MESSAGE_ERROR_GETTING_DEVICE_INFO)

                val modelName = (if (c.isNull(INDEX_MODEL_NAME))
                    null
                else
                    c.getString(INDEX_MODEL_NAME))
                    ?: throw IllegalStateException(MESSAGE_ERROR_GETTING_DEVICE_INFO)

                val smartAppVersion = (if (c.isNull(INDEX_SMART_APP_VERSION))
                    null
                else
                    c.getString(INDEX_SMART_APP_VERSION))
                    ?: throw IllegalStateException(MESSAGE_ERROR_GETTING_DEVICE_INFO)

                return mapOf(
                    KEY_SERIAL_NUMBER to serialNumber,
                    KEY_BRAND_NAME to brandName,
                    KEY_MODEL_NAME to modelName,
                    KEY_SMART_APP_VERSION to smartAppVersion,
                )
            }
        }

        throw IllegalStateException(MESSAGE_ERROR_GETTING_DEVICE_INFO)
    }
}
