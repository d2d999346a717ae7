/*
 * Keeps crash events in the data source as one JSON array text. Each save appends the new event
 * and keeps only the newest MAX_STORED_EVENTS. Every public method runs under the same lock, so a
 * save's read-append-write cannot interleave with other calls on this instance. Stored text that
 * is blank or fails to parse counts as an empty list, so the next save overwrites it.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

import org.json.JSONArray
import org.json.JSONObject

class CrashStorageRepositoryImpl(
    private val dataSource: CrashStorageDataSource
) : CrashStorageRepository {

    private val lock = Any()

    companion object {
        // Example: after appending, 52 events are present; trimToMaxSize keeps indices 2 through
        // 51 and drops the two oldest.
        const val MAX_STORED_EVENTS = 50

        private const val KEY_THROWABLE = "throwable"
        private const val KEY_MESSAGE = "message"
        private const val KEY_EXCEPTION_AT = "exception_at"
        private const val KEY_STACKTRACE = "stacktrace"
        private const val KEY_CLASS_NAME = "class_name"
        private const val KEY_METHOD_NAME = "method_name"
        private const val KEY_LINE_NUMBER = "line_number"
    }

    override fun saveEvent(event: CrashEvent) {
        synchronized(lock) {
            val crashJson = event.toJson()
            // put appends to the array just read from storage, so the save below rewrites the
            // whole stored text, including older events.
            val existingEvents = readEventsArray().put(crashJson)
            val eventsToStore = trimToMaxSize(existingEvents)
            dataSource.save(eventsToStore.toString())
            Beat.i(this@CrashStorageRepositoryImpl, "Event saved to crash storage")
        }
    }

    override fun readAllEvents(): String {
        synchronized(lock) {
            return readEventsArray().toString()
        }
    }

    override fun clearEvents() {
        synchronized(lock) {
            dataSource.clear()
            Beat.i(this@CrashStorageRepositoryImpl, "Crash storage cleared")
        }
    }

    /**
     * Returns the data source's check, which here means a non-empty file, not whether the stored
     * text parses to a non-empty array.
     */
    override fun hasEvents(): Boolean {
        synchronized(lock) {
            return dataSource.exists()
        }
    }

    private fun trimToMaxSize(events: JSONArray): JSONArray {
        if (events.length() <= MAX_STORED_EVENTS) {
            return events
        }

        val trimmedEvents = JSONArray()
        // Copies only the last MAX_STORED_EVENTS entries in their original order, so the oldest
        // are dropped first.
        for (i in (events.length() - MAX_STORED_EVENTS) until events.length()) {
            trimmedEvents.put(events[i])
        }
        return trimmedEvents
    }

    /**
     * Any failure in reading or parsing, including malformed JSON, yields an empty array rather
     * than an exception.
     */
    private fun readEventsArray(): JSONArray {
        return try {
            val jsonString = dataSource.read()
            if (jsonString.isNotBlank()) {
                JSONArray(jsonString)
            } else {
                JSONArray()
            }
        } catch (error: Throwable) {
            JSONArray()
        }
    }

    /**
     * extraData is written last, so a key such as message or stacktrace in it replaces the
     * built-in field.
     */
    private fun CrashEvent.toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_THROWABLE, type)
            put(KEY_MESSAGE, message)
            put(KEY_EXCEPTION_AT, exceptionAt)
            put(KEY_STACKTRACE, stacktrace.toJsonArray())

            // Add extra data as individual fields
            extraData.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    private fun List<StackTraceInfo>.toJsonArray(): JSONArray {
        return JSONArray().apply {
            this@toJsonArray.forEach { stackTraceInfo ->
                put(stackTraceInfo.toJson())
            }
        }
    }

    private fun StackTraceInfo.toJson(): JSONObject {
        return JSONObject().apply {
            put(KEY_CLASS_NAME, className)
            put(KEY_METHOD_NAME, methodName)
            put(KEY_LINE_NUMBER, lineNumber)
        }
    }
}
