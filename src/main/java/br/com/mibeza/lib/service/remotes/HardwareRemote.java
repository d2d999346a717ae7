/*
 * Exposes the device serial number, CPU temperature and keyboard backlight through the system
 * service held by a Connector. An unbound service or a RemoteException is turned into a fixed
 * fallback: "Unknown", 0.0 or false.
 */
package br.com.mibeza.lib.service.remotes;

import android.os.RemoteException;

import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.systemservice.IPositivoSystemService;

public class HardwareRemote {
    Connector<IPositivoSystemService> connectorHardwareRemote;

    /**
     * A null connector leaves the field null, so a non-null connector is required before any other
     * method is called.
     */
    public HardwareRemote(Connector<IPositivoSystemService> connector){
        if(connector != null){
            connectorHardwareRemote = connector;
        }
    }

    public String getSerialNumber() {
        try {
            if(connectorHardwareRemote.getService() != null){
               return connectorHardwareRemote.getService().getSerialNumber();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "Unknown";
    }

    public double getCpuTemperature()  {
        try {
            if (connectorHardwareRemote.getService() != null){
                return connectorHardwareRemote.getService().getCpuTemperature();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0.;
    }

    public boolean toggleButtonsLight(Boolean turnON) {
        try {
            if (connectorHardwareRemote.getService() != null){
                // true calls setOnTimeKeyboardLight and false calls setKeyboardLight(false); a
                // null Boolean throws NullPointerException on unboxing.
                return turnON ? connectorHardwareRemote.getService().setOnTimeKeyboardLight() :
                        connectorHardwareRemote.getService().setKeyboardLight(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
