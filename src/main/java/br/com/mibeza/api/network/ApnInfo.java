package br.com.mibeza.api.network;

import android.net.ProxyInfo;

/**
 *Class with network APN info
 */
public class ApnInfo {

    /**
     * Plain holder: values are stored as given, with no null or format checks.
     */
    private String mCarrierName;
    private String mApn;
    private String mUser;
    private String mPassword;
    /**
     * Package-private, and left null by the four-argument constructor, so getProxy returns null
     * unless the proxy constructor was used.
     */
    ProxyInfo mProxy;

    /**
     *
     * @param carrierName carrier name
     * @param apn apn address
     * @param user username
     * @param password password
     */
    public ApnInfo(String carrierName, String apn, String user, String password) {
        this.mCarrierName = carrierName;
        this.mApn = apn;
        this.mUser = user;
        this.mPassword = password;
    }

    /**
     *
     * @param carrierName carrier name
     * @param apn apn address
     * @param user username
     * @param password password
     * @param proxy use a proxy
     */
    public ApnInfo(String carrierName, String apn, String user, String password, ProxyInfo proxy) {
        this.mCarrierName = carrierName;
        this.mApn = apn;
        this.mUser = user;
        this.mPassword = password;
        this.mProxy = proxy;
    }

    public String getCarrierName() {
        return mCarrierName;
    }

    public String getApn() {
        return mApn;
    }

    public String getUser() {
        return mUser;
    }

    public String getPassword() {
        return mPassword;
    }

    public ProxyInfo getProxy() {
        return mProxy;
    }
}
