/*
 * Lets subclasses check whether the first row of a query cursor reports the valid flag.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver

import android.database.Cursor

open class BaseContentResolver {

    companion object {
        const val INDEX_VALIDATE_VALUE = 0
        const val VALUE_INVALID = 0
        const val VALUE_VALID = 1
    }

    /**
     * True only when column 0 of the first row is non-null and equals 1; null or empty cursors
     * give false, and use closes the cursor.
     */
    internal fun validateCursorValue(cursor: Cursor?): Boolean {
        cursor?.use { c: Cursor ->
            if (c.moveToFirst()) {
                val isValidate = if (c.isNull(INDEX_VALIDATE_VALUE))
                    null
                else
                    c.getInt(INDEX_VALIDATE_VALUE)

                return isValidate != null &&
                        isValidate == VALUE_VALID
            }
        }

        return false
    }
}
