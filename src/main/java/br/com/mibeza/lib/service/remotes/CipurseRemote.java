/*
 * Wraps a Connector for the Cipurse card service so callers get plain int codes without handling
 * RemoteException. Each method checks getService for null, forwards the call and returns the
 * remote result. When the service is not bound or the call throws RemoteException, -1 is returned
 * instead.
 */
package br.com.mibeza.lib.service.remotes;

import android.os.RemoteException;

import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.posservice.ICipurseService;

import java.util.List;

public class CipurseRemote {
    Connector<ICipurseService> connector;

    public
    CipurseRemote(Connector<ICipurseService> connector) {
        this.connector = connector;
    }

    public int open(){
        try {
            if (connector.getService() != null){
                return connector.getService().open();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int detect(){
        try {
            if (connector.getService() != null){
                return connector.getService().detect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * apdu and rspBuffer go to the remote transmitApdu unchanged; the int result is the only value
     * this wrapper itself returns.
     */
    public int transmitApdu(byte[] apdu, List rspBuffer){
        try {
            if (connector.getService() != null){
                return connector.getService().transmitApdu(apdu, rspBuffer);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int close(){
        try {
            if (connector.getService() != null){
                return connector.getService().close();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
