/*
 * Saves the crash text in a single file, app_crashes.json, inside the application's files
 * directory, overwriting the file whole on every save. Write and read failures are logged and
 * swallowed. A missing file reads as an empty string, and clear deletes the file.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.monitoring.data

import android.app.Application

import com.quanerex.android.point_integration_sdk.nativesdk.logger.domain.Beat

import java.io.File

class FileCrashStorageDataSource(
    private val application: Application
) : CrashStorageDataSource {

    companion object {
        private const val CRASH_FILE_NAME = "app_crashes.json"
    }

    /**
     * Returns null when filesDir is null. Every method then does nothing, and reads return ""
     * while exists returns false.
     */
    private fun getCrashFile(): File? {
        return application.filesDir?.let { filesDir ->
            File(filesDir, CRASH_FILE_NAME)
        }
    }

    override fun save(data: String) {
        getCrashFile()?.let { file ->
            try {
                file.writeText(data)
            } catch (error: Throwable) {
                Beat.e(this@FileCrashStorageDataSource, "Failed to write to file: ${error.message}")
            }
        }
    }

    override fun read(): String {
        return getCrashFile()?.let { file ->
            try {
                // A missing file reads as an empty string, which the repository treats as no
                // events.
                if (file.exists()) file.readText() else ""
            } catch (error: Throwable) {
                Beat.e(this@FileCrashStorageDataSource, "Failed to read from file: ${error.message}")
                ""
            }
        } ?: ""
    }

    override fun clear() {
        getCrashFile()?.let { file ->
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * A file that exists but has zero length counts as absent.
     */
    override fun exists(): Boolean {
        return getCrashFile()?.let { file ->
            file.exists() && file.length() > 0
        } ?: false
    }
}
