/*
 * Reads a target package name from the first row of a content provider query. It falls back to a
 * fixed package name when there is no cursor, no rows, no such column or a blank value, or when
 * anything throws. The query is handed Dispatchers.IO, but runBlocking makes the calling thread
 * wait for it. The cursor is closed after reading.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.impl

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.framework.packages.manager.MediatorDetector
import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class MediatorDetectorImpl(
    private val contentResolver: ContentResolver
) : MediatorDetector {

    override fun getTargetPackage(): String {
        return try {
            queryTargetPackage()
        } catch (e: Exception) {
            // Any exception from querying or reading is logged by class name only and replaced by
            // the fallback, so this method returns a package name instead of throwing.
            Beat.w(this, "getTargetPackage failed, using fallback: ${e.javaClass.simpleName}")
            SDK_FALLBACK
        }
    }

    private fun queryTargetPackage(): String {
        // This blocks the current thread until the query returns. A null cursor short-circuits
        // straight to the fallback.
        val cursor = runBlocking {
            val uri = Uri.parse(MEDIATOR_PROVIDER_URI)
            contentResolver.queryHandlerException(uri, Dispatchers.IO)
        } ?: return SDK_FALLBACK

        // use closes the cursor even if extraction throws.
        return cursor.use { extractTargetPackage(it) }
    }

    private fun extractTargetPackage(cursor: Cursor): String {
        // Only the first row is read. An empty cursor yields -1, the same result as a missing
        // column.
        val columnIndex = if (cursor.moveToFirst()) {
            cursor.getColumnIndex(COLUMN_TARGET_PACKAGE)
        } else {
            -1
        }

        val pkg = if (columnIndex >= 0) cursor.getString(columnIndex) else null
        // Null or blank values such as "  " become the fallback.
        return pkg?.takeIf { it.isNotBlank() } ?: SDK_FALLBACK
    }

    companion object {
        const val MEDIATOR_PROVIDER_URI =
            "content://com.mercadopago.android.isp_smart_mediator.provider"
        const val COLUMN_TARGET_PACKAGE = "target_package"
        const val SDK_FALLBACK = "com.mercadopago.smartpos"
    }
}
