/*
 * Keeps small persistent values in Android SharedPreferences files: per-acquirer table version
 * strings, a running transaction counter, the last ICC status code and an EMV data string. The
 * constructor binds prefs to the file for its acquirer index. Each table version method then
 * rebinds prefs to the file for its own acquirerIdx argument, so afterwards prefs points at
 * whichever acquirer was used last. The ICC and EMV accessors reopen their fixed-name files on
 * each call, while the counter reuses the handle opened in the constructor.
 */
package br.com.mibeza.lib

import android.content.Context
import android.content.SharedPreferences
import br.com.mibeza.lib.utils.Util

class Preferences(context: Context, acquirerIdx: Int) {

    private val context: Context
    /**
     * The acquirer index passes through Util.addZeroToAcquirerId before it forms the file name.
     * The table version methods build the same name from their own argument.
     */
    private val TABACQIDX_PREFERENCES = "table_preferences_" + Util.addZeroToAcquirerId(acquirerIdx.toString())
    private val COUNT_PREFERENCES = "count_preferences"
    private val TABLES_VERSIONS = "loaded_tables_versions"
    private val TRANSACTION_COUNT = "transaction_count"
    /**
     * getTablesVersion returns this value when no version is stored, and clearTablesVersion writes
     * it back.
     */
    private val DEFAULT_TABLES_VERSIONS = "0.0"

    private var prefs: SharedPreferences
    private var prefsCount: SharedPreferences
    private var prefsIccStat: SharedPreferences
    private var prefsEMVData: SharedPreferences

    private val ICCSTAT = "icc_last_stat"
    private val EMV_DATA_STAT = "emv_data_stat"
    private val DEFAULT_EMV_DATA_STAT = "Empty"

    init {
        this.context = context

        // Mode 0 equals Context.MODE_PRIVATE, the same mode that the later reopening calls pass.
        this.prefs = context.getSharedPreferences(this.TABACQIDX_PREFERENCES, 0)
        this.prefsCount = context.getSharedPreferences(this.COUNT_PREFERENCES, 0)
        this.prefsIccStat = context.getSharedPreferences(this.ICCSTAT, 0)
        this.prefsEMVData = context.getSharedPreferences(this.EMV_DATA_STAT, 0)
    }

    fun setTablesVersion(versions: String, acquirerIdx: Int) {
        val acquirerId = Util.addZeroToAcquirerId(acquirerIdx.toString())
        this.prefs = context.getSharedPreferences(
            "table_preferences_$acquirerId",
            Context.MODE_PRIVATE)
        val editor = this.prefs.edit()
        editor.putString(this.TABLES_VERSIONS, versions)
        editor.apply()
    }

    fun clearTablesVersion(acquirerIdx: Int) {
        val acquirerId = Util.addZeroToAcquirerId(acquirerIdx.toString())
        this.prefs =
            this.context.getSharedPreferences(
                "table_preferences_$acquirerId",
                Context.MODE_PRIVATE)
        val editor = this.prefs.edit()
        editor.remove(this.TABLES_VERSIONS)
        // The method ends with the default "0.0" stored under the versions key, so a later
        // getTablesVersion for this acquirer returns "0.0".
        setTablesVersion(this.DEFAULT_TABLES_VERSIONS, acquirerIdx)
    }

    fun getTablesVersion(acquirerIdx: Int): String? {
        val acquirerId = Util.addZeroToAcquirerId(acquirerIdx.toString())
        this.prefs =
            this.context.getSharedPreferences(
                "table_preferences_$acquirerId",
                Context.MODE_PRIVATE)
        return this.prefs.getString(this.TABLES_VERSIONS, this.DEFAULT_TABLES_VERSIONS)
    }

    /** Returns the current transaction counter, zero-padded, and increments the stored value. */
    val transactionCount: String
        get() {
            // A missing key starts the counter at 1. The value read is returned and the stored
            // value becomes one higher, so each read of the property uses up one number.
            var count: Int = this.prefsCount.getInt(this.TRANSACTION_COUNT, 1)
            val editor = this.prefsCount.edit()
            editor.putInt(this.TRANSACTION_COUNT, count + 1)
            editor.apply()
            val strCount: String = count.toString()
            val sb = StringBuilder()
            // Pads to five digits. For count 7 the range 1..4 adds four zeros, giving "00007". For
            // 123 the range 3..4 adds two, giving "00123". From 10000 upward the range is empty
            // and the number is returned unpadded, so six-digit values come out six characters
            // long.
            for (i in strCount.length..4) {
                sb.append("0")
            }
            sb.append(strCount)
            return sb.toString()
        }

    fun getIccStat(): Int {
        this.prefsIccStat = context.getSharedPreferences(this.ICCSTAT, Context.MODE_PRIVATE)
        // Returns 0 when no status has been stored yet.
        return this.prefsIccStat.getInt(this.ICCSTAT, 0)
    }

    fun setIccStat(stat: Int) {
        this.prefsIccStat = context.getSharedPreferences(this.ICCSTAT, Context.MODE_PRIVATE)
        val editor = this.prefsIccStat.edit()
        editor.putInt(this.ICCSTAT, stat)
        editor.apply()
    }

    fun getEmvData(): String? {
        this.prefsEMVData = context.getSharedPreferences(this.EMV_DATA_STAT, Context.MODE_PRIVATE)
        // Returns the default "Empty" when nothing has been stored under this key.
        return this.prefsEMVData.getString(this.EMV_DATA_STAT, this.DEFAULT_EMV_DATA_STAT)
    }

    fun setEmvData(newData: String) {
        this.prefsEMVData = context.getSharedPreferences(this.EMV_DATA_STAT, Context.MODE_PRIVATE)
        val editor = this.prefsEMVData.edit()
        editor.putString(this.EMV_DATA_STAT, newData)
        editor.apply()
    }
}
