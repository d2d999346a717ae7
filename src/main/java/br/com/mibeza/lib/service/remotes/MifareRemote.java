/*
 * Wraps a Connector for the Mifare card service, forwarding open, card detection, authentication,
 * block read and write, value operations, card info and close. Each int method returns the remote
 * result, or -1 when the service is unbound or the call throws RemoteException; getCardInfo
 * returns null in those cases.
 */
package br.com.mibeza.lib.service.remotes;

import android.os.RemoteException;

import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.posservice.IMifareService;

import java.util.List;
import java.util.Map;

public class MifareRemote {
    Connector<IMifareService> connector;

    public MifareRemote(Connector<IMifareService> connector) {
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

    /**
     * mode, blockNumber, key and uid go to the remote authenticate unchanged; no length or range
     * checks are made here.
     */
    public int auth(int mode, int blockNumber, byte[] key, byte[] uid){
        try {
            if (connector.getService() != null){
                return connector.getService().authenticate(mode,blockNumber, key, uid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * receiveByte is passed to the remote read as is; the int returned here is the remote status.
     */
    public int read(int blockNumber, List<Byte> receiveByte){
        try {
            if (connector.getService() != null){
                return connector.getService().read(blockNumber, receiveByte);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int write(int blockNumber, byte[] data){
        try {
            if (connector.getService() != null){
                return connector.getService().write(blockNumber, data);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int operate(int operType, int sourceBlock, int objectBlock, int value){
        try {
            if (connector.getService() != null){
                return connector.getService().operate(operType, sourceBlock, objectBlock, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Forwards to the remote detectWithMode with waitCardTime as its only argument.
     */
    public int detectEx(int waitCardTime){
        try {
            if (connector.getService() != null){
                return connector.getService().detectWithMode(waitCardTime);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public Map<String, Object> getCardInfo(){
        try {
            if (connector.getService() != null){
                return connector.getService().getCardInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Unlike the int methods, failure here is null, so callers must check before reading the
        // map.
        return null;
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
