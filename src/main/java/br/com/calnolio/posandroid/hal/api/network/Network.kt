/*
 * Defines the device network layer: subclasses supply the mobile-data toggle and APN setup, and
 * the base class implements Wi-Fi switching, Wi-Fi connection, forgetting saved networks and
 * status lookup through WifiManager and NetworkInfoManager. When these methods need an Android
 * Context, they read it from properties under "KEY_CONTEXT", and the cast throws if that entry is
 * missing or is not a Context. Optional features such as APN removal, a global proxy and per-app
 * statistics return false or an empty list by default, so a subclass overrides only what its
 * device supports.
 */
package br.com.calnolio.posandroid.hal.api.network

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build

import java.net.InetSocketAddress

import org.slf4j.LoggerFactory

abstract class Network(
    val properties: Map<String, Any>
) {

    companion object {
        private val logger = LoggerFactory.getLogger("Network")
    }

    abstract fun enableMobileNetwork(isEnabled: Boolean): Boolean

    /**
     * Both wrappers delegate to the subclass's abstract toggle, so their results mean whatever
     * that implementation returns.
     */
    fun enableMobileNetwork(): Boolean {
        return enableMobileNetwork(true)
    }

    fun disableMobileNetwork(): Boolean {
        return enableMobileNetwork(false)
    }

    /**
     * The result is the state WifiManager reports after the write, not whether the write was
     * accepted. If the write throws, the method tries to switch Wi-Fi off and returns the state
     * read after that.
     */
    open fun changeWifiNetwork(isEnabled: Boolean): Boolean {
        logger.trace("changeWifiNetwork(isEnabled = {})", isEnabled)

        val context = properties["KEY_CONTEXT"] as Context
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val result = try {
            @Suppress("DEPRECATION")
            wifiManager.isWifiEnabled = isEnabled
            wifiManager.isWifiEnabled
        } catch (e: Exception) {
            logger.error("Error setting wifi state ", e)
            @Suppress("DEPRECATION")
            wifiManager.isWifiEnabled = false
            wifiManager.isWifiEnabled
        }

        logger.trace("changeWifiNetwork = {}", result)
        return result
    }

    fun enableWifiNetwork(): Boolean {
        return changeWifiNetwork(true)
    }

    fun disableWifiNetwork(): Boolean {
        return changeWifiNetwork(false)
    }

    /**
     * Below API 29 this turns Wi-Fi on if it is off, adds a pre-shared-key configuration and
     * returns enableNetwork's result for the new id. From API 29 on it returns false without
     * touching WifiManager.
     */
    open fun connectToWifiNetwork(ssid: String, password: String): Boolean {
        logger.trace("connectToWifiNetwork(ssid = {})", ssid)

        // Connecting through WifiConfiguration is not supported from API 29 on
        val result = if (Build.VERSION.SDK_INT >= 29) {
            false
        } else {
            val context = properties["KEY_CONTEXT"] as Context
            val wifiManager = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager

            @Suppress("DEPRECATION")
            if (!wifiManager.isWifiEnabled) {
                wifiManager.isWifiEnabled = true
            }
            val wifiConfig = WifiConfiguration()
            // WifiConfiguration treats quoted values as plain text strings, so both SSID and key
            // are wrapped in double quotes.
            wifiConfig.SSID = "\"$ssid\""
            wifiConfig.preSharedKey = "\"$password\""
            val netId = wifiManager.addNetwork(wifiConfig)
            @Suppress("DEPRECATION")
            wifiManager.enableNetwork(netId, true)
        }
        logger.trace("connectToWifiNetwork = {}", result)
        return result
    }

    abstract fun configureApn(apnInfo: ApnInfo): Boolean

    /**
     * Returns false by default, as configureGlobalProxy does, to signal the feature is unsupported
     * unless a subclass overrides it.
     */
    open fun removeApn(apn: String): Boolean {
        return false
    }

    open fun getNetworkInfo(): NetworkInfo {
        val context = properties["KEY_CONTEXT"] as Context
        return NetworkInfoManager(context)
            .getNetworkInfo()
    }

    /**
     * Up to API 29, this removes every configured network and saves the configuration after each
     * removal. It returns true only if each removal succeeded, so a null or empty list gives true.
     * Above API 29 it logs an error and returns false.
     */
    open fun deleteAllConfiguredNetworks(): Boolean {
        logger.trace("deleteAllConfiguredNetworks()")

        val resultList: MutableList<Boolean> = mutableListOf()
        val context = properties["KEY_CONTEXT"] as Context
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (Build.VERSION.SDK_INT <= 29) {
            @Suppress("DEPRECATION")
            wifiManager.configuredNetworks?.forEach { wifiConf ->
                logger.trace("deleting network: {}", wifiConf)
                resultList.add(
                    @Suppress("DEPRECATION")
                    wifiManager.removeNetwork(wifiConf.networkId)
                )
                @Suppress("DEPRECATION")
                wifiManager.saveConfiguration()
            }
        } else {
            logger.error("The method doesn't supports Android ${Build.VERSION.SDK_INT} version.")
            return false
        }
        val result = resultList.all { it }
        logger.trace("deleteAllConfiguredNetworks = {}", result)
        return result
    }


    open fun configureGlobalProxy(proxy: InetSocketAddress): Boolean {
        return false
    }

    protected open fun getAppsNetworkStats(): List<AppNetworkStats> {
        return emptyList()
    }

    /**
     * Each entry from getAppsNetworkStats is converted through AppDataUsage.transformFrom. With
     * the base default, the result is an empty list.
     */
    open fun getAppDataUsageList(): List<AppDataUsage> {
        return getAppsNetworkStats()
            .map { AppDataUsage.transformFrom(it) }
    }
}
