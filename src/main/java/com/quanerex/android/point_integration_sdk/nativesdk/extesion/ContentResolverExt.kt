package com.quanerex.android.point_integration_sdk.nativesdk.extesion

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Extension function to handle query exceptions in ContentResolver.
 *
 * This function attempts to perform a query operation on the given URI. If the query
 * fails and throws an exception with a message, it throws an IllegalArgumentException with
 * that message. If the query succeeds, it returns the resulting Cursor.
 *
 * @param uri The URI to query.
 * @param dispatcher The dispatcher the query runs on.
 * @return The Cursor containing the query results, or null if the query fails without a message.
 * @throws IllegalArgumentException If the query throws an exception that has a message.
 */
suspend fun ContentResolver.queryHandlerException(
    uri: Uri,
    dispatcher: CoroutineDispatcher,
): Cursor? =
    runCatching {
        // Cancellation is rethrown as it is. Any other failure with a message is rethrown as
        // IllegalArgumentException, which drops its original type and cause. A failure with a
        // null message is swallowed and yields null.
        // Because a null cursor from the provider also yields null, callers see both cases the
        // same way.
        withContext(dispatcher) { query(uri, null, null, null, null) }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        throwable.message?.let { message ->
            throw IllegalArgumentException(message)
        }
    }.getOrNull()

/**
 * Extension function to handle insert exceptions in ContentResolver.
 *
 * This function attempts to perform an insert operation on the given URI with the provided
 * ContentValues. If the insert fails and throws an exception with a message, it throws an
 * IllegalArgumentException with that message. If the insert succeeds, it returns the resulting Uri.
 *
 * @param uri The URI to insert into.
 * @param contentValues The ContentValues containing the data to insert.
 * @param dispatcher The dispatcher the insert runs on.
 * @return The Uri of the newly inserted row, or null if the insert fails without a message.
 * @throws IllegalArgumentException If the insert throws an exception that has a message.
 */
suspend fun ContentResolver.insertHandlerException(
    uri: Uri,
    contentValues: ContentValues,
    dispatcher: CoroutineDispatcher,
): Uri? =
    runCatching {
        // Same handling as the query: a failure with a message becomes IllegalArgumentException,
        // while one without a message yields null, as does a null Uri.
        withContext(dispatcher) { insert(uri, contentValues) }
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        throwable.message?.let { message ->
            throw IllegalArgumentException(message)
        }
    }.getOrNull()
