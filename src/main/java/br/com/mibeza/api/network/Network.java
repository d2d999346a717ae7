package br.com.mibeza.api.network;

import android.net.ProxyInfo;

import java.util.Map;

/**
 * Class to config device´s network
 */

public abstract class Network {

    /**
     * Configure APN from device.
     *
     * @param apnInfo ApnInfo.
     * @return true if configure succeeded, false otherwise .
     */
    public abstract boolean configureApn(ApnInfo apnInfo);

    /**
     * Set mobile network status from device.
     *
     * @param status status of mobile.
     * @return true if configure succeeded, false otherwise .
     */
    public abstract boolean setMobileNetwork(boolean status);

    /**
     * Remove configured APN from device.
     *
     * @param carrierName carrier name.
     * @return true if configure succeeded, false otherwise .
     */
    public abstract boolean removeApn(String carrierName);

    /**
     * Remove all APN´s configured from device.
     * @return true if configure succeeded, false otherwise .
     */
    public abstract boolean deleteAllConfiguredNetworks();

    /**
     * Config global proxy.
     *
     * @param proxyInfo class proxy info.
     * @return true if configure succeeded, false otherwise .
     */
    public abstract boolean configureGlobalProxy(ProxyInfo proxyInfo);

    /**
     * Get app stats from device.
     *
     * @return when succeeded return a map of objects, null otherwise .
     */
    public abstract Map getAppNetworkStats();

    /**
     * Get IMEI Number from device.
     *
     * @return return a string list with IMEI by sim, null otherwise .
     */
    public abstract String[] getIMEINumber();

    /**
     * Get ICCID from device.
     *
     * @return return a string list with ICCID by sim, null otherwise .
     */
    public abstract String[] getICCID();
}
