/*
 * Builds a NetworkInfo snapshot from the telephony service, the connectivity service and the
 * preferred-APN content provider. Each lookup has a fallback: text fields become EMPTY_FIELD and
 * the connection type becomes NONE. As a result, a missing phone-state permission, no active
 * network or an empty APN query does not make getNetworkInfo fail. Every call queries the system
 * again, and nothing is cached.
 */
package br.com.calnolio.posandroid.hal.api.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Process
import android.telephony.TelephonyManager

class NetworkInfoManager(private val context: Context) {

    companion object {
        private const val EMPTY_FIELD = ""
        private const val APN_AUTHORITY = "telephony/carriers/preferapn"
    }

    /**
     * The helpers do not depend on each other. Note that the constructor takes the APN name before
     * the connection type, which is a different order from the one in which they are computed.
     */
    fun getNetworkInfo(): NetworkInfo {
        val simSerialNumber = getSimSerialNumber()
        val carrierName = getCarrierName()
        val connectionType = getConnectionType()
        val apnName = getApnName()

        return NetworkInfo(simSerialNumber, carrierName, apnName, connectionType)
    }

    private fun getSimSerialNumber(): String {
        val telephonyManager = getTelephonyManager()
        return telephonyManager?.simSerialNumber ?: EMPTY_FIELD
    }

    /**
     * Checks the permission for this process's own pid and uid rather than for a caller.
     */
    private fun hasPermissionReadPhoneState(): Boolean {
        return context.checkPermission(
            Manifest.permission.READ_PHONE_STATE,
            Process.myPid(),
            Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returning null when READ_PHONE_STATE is not granted makes the SIM serial and carrier name
     * come back empty instead of reaching the telephony calls.
     */
    private fun getTelephonyManager(): TelephonyManager? {
        if (hasPermissionReadPhoneState()) {
            return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }
        return null
    }

    private fun getCarrierName(): String {
        val telephonyManager = getTelephonyManager()
        return telephonyManager?.networkOperatorName ?: EMPTY_FIELD
    }

    /**
     * Maps the active network's type and subtype. For example, TYPE_MOBILE with NETWORK_TYPE_LTE
     * gives MOBILE_4G and HSPA gives MOBILE_3G. Any other mobile subtype, any non-Wi-Fi type, or
     * no active network at all gives NONE.
     */
    private fun getConnectionType(): NetworkConnectionType {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager.activeNetworkInfo?.let { networkInfo: android.net.NetworkInfo ->

            return when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI ->
                    NetworkConnectionType.WIFI

                ConnectivityManager.TYPE_MOBILE ->
                    when (networkInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS ->
                            NetworkConnectionType.MOBILE_GPRS

                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_EHRPD ->
                            NetworkConnectionType.MOBILE_3G

                        TelephonyManager.NETWORK_TYPE_LTE ->
                            NetworkConnectionType.MOBILE_4G

                        else -> {
                            NetworkConnectionType.NONE
                        }
                    }

                else -> NetworkConnectionType.NONE
            }
        } ?: return NetworkConnectionType.NONE
    }

    /**
     * Reads the "name" column of the first row from the preferred-APN URI. A null cursor or a
     * cursor with no rows yields EMPTY_FIELD.
     */
    private fun getApnName(): String {
        @Suppress("DEPRECATION")
        val preferApnUri = Uri.parse("content://${APN_AUTHORITY}")

        val cursor = context.contentResolver.query(
            preferApnUri,
            null,
            null,
            null,
            null
        )

        // use closes the cursor even when the return inside the block exits early.
        cursor?.use {
            if (it.moveToFirst()) {
                return it.getString(it.getColumnIndex("name"))
            }
        }

        return EMPTY_FIELD
    }
}
