/*
 * Reads the host app's manifest meta-data Bundle through the PackageManager and turns its entries
 * into Long, Boolean or String values. Every public read fetches the Bundle again through
 * getMetadata, which yields null on failure, so a missing Bundle or key falls back to 0, false or
 * null rather than throwing. Long reads pass through a chain: a direct getLong, then a switch on
 * the raw value's type, then string parsing that allows a trailing L; each failure is logged and
 * ends in DEFAULT_LONG.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.impl

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.quanerex.android.point_integration_sdk.nativesdk.metadata.data.datasource.MetadataDataSource

class MetadataDataSourceImpl(
    private val context: Application,
) : MetadataDataSource {
    /**
     * Any exception while reading is logged with the key and mapped to DEFAULT_LONG, so a failure
     * looks the same to callers as an absent or zero value.
     */
    override fun getLongFromManifest(key: String): Long {
        return try {
            val metadata = getMetadata()
            getNumericValueAsLong(metadata, key)
        } catch (e: Exception) {
            Log.e(
                TAG,
                String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message),
            )
            DEFAULT_LONG
        }
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so false covers both an absent entry and
     * a disabled one.
     */
    override fun getBooleanFromManifest(key: String): Boolean {
        return try {
            val metadata = getMetadata()
            metadata?.getBoolean(key) ?: false
        } catch (e: Exception) {
            Log.e(
                TAG,
                String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message),
            )
            false
        }
    }

    /**
     * Retrieves a string value associated with a specific key from the manifest metadata.
     *
     * @param key The key for which to retrieve the value.
     * @return The string value associated with the key, or null if the key is not found.
     */
    override fun getStringFromManifest(key: String): String? {
        // No try is needed here because getMetadata already turns lookup failures into null, which
        // ends as a null result.
        val metadata = getMetadata()
        return metadata?.getString(key)
    }

    private fun getNumericValueAsLong(
        metadata: Bundle?,
        key: String,
    ): Long {
        if (metadata == null || !metadata.containsKey(key)) {
            return DEFAULT_LONG
        }

        // getLong returns the stored value only when it is held as a Long. A manifest integer such
        // as 12345 is held as an Int, so getLong gives 0 and the raw value goes to convertToLong,
        // giving 12345L. A stored 0 also takes this fallback and still ends as 0.
        return metadata.getLong(key, DEFAULT_LONG).takeIf { it != DEFAULT_LONG }
            ?: try {
                convertToLong(metadata.get(key))
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    String.format(MESSAGE_ERROR_CONVERTING_VALUE, key, e.message),
                )
                DEFAULT_LONG
            }
    }

    private fun convertToLong(value: Any?): Long {
        // Float and Double are truncated toward zero, so 3.9 becomes 3; strings go on to parsing,
        // and any other type is logged and gives 0.
        return when (value) {
            is Long -> value
            is Int -> value.toLong()
            is Float -> value.toLong()
            is Double -> value.toLong()
            is String -> convertStringToLong(value)
            null -> DEFAULT_LONG
            else -> {
                Log.w(
                    TAG,
                    String.format(MESSAGE_UNSUPPORTED_TYPE, value.javaClass.name),
                )
                DEFAULT_LONG
            }
        }
    }

    private fun convertStringToLong(value: String): Long {
        return try {
            value.toLong()
        } catch (e: NumberFormatException) {
            parseStringToLong(value)
        }
    }

    /**
     * Runs only after a plain toLong failed. It drops one trailing L or l, so "42L" gives 42,
     * while "L" alone leaves an empty string that fails to parse and gives 0.
     */
    private fun parseStringToLong(value: String): Long {
        val processedValue =
            if (value.endsWith("L", ignoreCase = true)) {
                value.dropLast(1)
            } else {
                value
            }

        return try {
            processedValue.toLong()
        } catch (e: NumberFormatException) {
            Log.w(
                TAG,
                String.format(MESSAGE_STRING_CONVERSION_FAILED, value, e.message),
            )
            DEFAULT_LONG
        }
    }

    /**
     * metaData is null when the app declares no meta-data. Any lookup error is logged and also
     * gives null, and callers treat both cases as a missing key.
     */
    private fun getMetadata(): Bundle? {
        return try {
            context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                ).metaData
        } catch (e: Exception) {
            Log.e(
                TAG,
                String.format(MESSAGE_ERROR_METADATA, e.message),
            )
            null
        }
    }

    companion object {
        /**
         * 0 is both the fallback and a possible real value, so a result of 0 cannot be told apart
         * from a missing key.
         */
        const val DEFAULT_LONG = 0L
        private const val TAG = "MetadataDataSourceImpl"
        private const val MESSAGE_ERROR_CONVERTING_VALUE =
            "Error converting value from manifest for key %s: %s"
        private const val MESSAGE_UNSUPPORTED_TYPE =
            "Unsupported type for conversion to Long: %s"
        private const val MESSAGE_STRING_CONVERSION_FAILED =
            "String conversion failed for value %s: %s"
        private const val MESSAGE_ERROR_METADATA =
            "Error getting metadata: %s"
    }
}
