/*
 * Implements the Network API over the system service held by a Connector: mobile data, adding and
 * removing APNs, clearing saved networks, per-app traffic stats, IMEI and ICCID. When the service
 * is unbound or throws RemoteException, boolean methods return false, array methods an empty array
 * and getAppNetworkStats an empty HashMap. configureGlobalProxy is not forwarded at all.
 */
package br.com.mibeza.lib.service.remotes;

import android.net.ProxyInfo;
import android.os.RemoteException;

import br.com.mibeza.api.network.ApnInfo;
import br.com.mibeza.api.network.Network;
import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.systemservice.IPositivoSystemService;

import java.util.HashMap;
import java.util.Map;

public class NetworkRemote extends Network {
    Connector<IPositivoSystemService> connectorRemoteNetWork;

    public NetworkRemote(Connector<IPositivoSystemService> connector) {
        if(connector != null){
            connectorRemoteNetWork = connector;
        }
    }

    @Override
    public boolean setMobileNetwork(boolean enabled) {
        try {
            if (connectorRemoteNetWork.getService() != null){
                return connectorRemoteNetWork.getService().setMobileNetwork(enabled);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean configureGlobalProxy(ProxyInfo proxyInfo) {
        // Returns false without contacting the service.
        return false;
    }

    /**
     * apn must be non-null; its carrier name, APN, user and password are passed unchanged to the
     * remote configureApn.
     */
    @Override
    public boolean configureApn(ApnInfo apn) {
        try {
            if (connectorRemoteNetWork.getService() != null) {
                ProxyInfo proxyInfo = null;

                // The proxy's host and port are passed on. With no proxy, null is passed.
                if (apn.getProxy() != null) {
                    // The proxy is rebuilt as a direct proxy from host and port alone.
                    proxyInfo = ProxyInfo.buildDirectProxy(apn.getProxy().getHost(),apn.getProxy().getPort());
                }

                return connectorRemoteNetWork.getService().configureApn(apn.getCarrierName(), apn.getApn(),
                        apn.getUser(), apn.getPassword(), proxyInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeApn(String carrierName) {
        try {
            if (connectorRemoteNetWork.getService() != null){
                return connectorRemoteNetWork.getService().removeApn(carrierName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteAllConfiguredNetworks() {
        try {
            if (connectorRemoteNetWork.getService() != null){
                return connectorRemoteNetWork.getService().deleteAllConfiguredNetworks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Map getAppNetworkStats() {
        // Starting from an empty map means callers get an empty map, not null, when unbound or on
        // RemoteException; a null returned by the service itself still passes through.
        Map<String, Object> appStats = new HashMap<>();
        try {
            if (connectorRemoteNetWork.getService() != null){
                appStats = connectorRemoteNetWork.getService().getAppNetworkStats();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return appStats;
    }

    @Override
    public String[] getIMEINumber() {
        try {
            // When not connected or when the remote call fails, this falls back to an empty array.
            if (connectorRemoteNetWork.getService() != null){
                return connectorRemoteNetWork.getService().getSimImeiNumber();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    @Override
    public String[] getICCID() {
        try {
            if (connectorRemoteNetWork.getService() != null){
                return connectorRemoteNetWork.getService().getICCID();
            }
        } catch (RemoteException e) {
            // Remote failures fall back to an empty array.
            e.printStackTrace();
        }
        return new String[0];
    }
}
