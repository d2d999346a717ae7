/*
 * Implements Network by handing each call to the service-side Network obtained from a
 * ServiceDeviceProvider connected in the constructor, returning its results unchanged.
 * configureGlobalProxy is the exception: it answers false without reaching the service.
 */
package br.com.mibeza.lib;

import android.content.Context;
import android.net.ProxyInfo;

import br.com.mibeza.api.network.ApnInfo;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.lib.provider.ServiceDeviceProvider;

import java.util.Map;

public class NetworkImpl extends Network {

    private Context mContext;
    /**
     * Declared with the fully qualified API Network, the same type this class extends; all
     * forwarding goes through this field.
     */
    private final br.com.mibeza.api.network.Network mServiceNetwork;

    public NetworkImpl(Context context) {
        mContext = context;
        ServiceDeviceProvider serviceDeviceProvider = new ServiceDeviceProvider();
        serviceDeviceProvider.connect(mContext);
        mServiceNetwork = serviceDeviceProvider.getNetwork();
    }

    /**
     * Returns false for any proxyInfo, null included, and makes no call to mServiceNetwork.
     */
    public boolean configureGlobalProxy(ProxyInfo proxyInfo) {
        return false;
    }

    @Override
    public boolean configureApn(ApnInfo apnInfo) {
        return mServiceNetwork.configureApn(apnInfo);
    }

    @Override
    public boolean setMobileNetwork(boolean status) {
        return mServiceNetwork.setMobileNetwork(status);
    }

    @Override
    public boolean removeApn(String carrierName) {
        return mServiceNetwork.removeApn(carrierName);
    }

    @Override
    public boolean deleteAllConfiguredNetworks() {
        return mServiceNetwork.deleteAllConfiguredNetworks();
    }

    @Override
    public Map getAppNetworkStats() {
       return mServiceNetwork.getAppNetworkStats();
    }

    @Override
    public String[] getIMEINumber() {
        return mServiceNetwork.getIMEINumber();
    }

    @Override
    public String[] getICCID() {
        return mServiceNetwork.getICCID();
    }
}
