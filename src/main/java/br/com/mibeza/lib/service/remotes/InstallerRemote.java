/*
 * Implements the Installer API by forwarding APK install, APK uninstall and CA certificate install
 * to the system service taken from a Connector. When the service is unbound or throws
 * RemoteException, the install methods return -110 and uninstall returns -1.
 */
package br.com.mibeza.lib.service.remotes;

import android.os.RemoteException;

import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.systemservice.IPositivoSystemService;

public class InstallerRemote extends Installer {
    Connector<IPositivoSystemService> connectorInstallerRemote;

    /**
     * The Connector arrives as a raw type and is stored in the typed field, so it must wrap
     * IPositivoSystemService or the first getService use fails with ClassCastException.
     */
    public InstallerRemote(Connector connector) {
        if(connector != null){
            connectorInstallerRemote = connector;
        }
    }

    @Override
    public int install(String apkAbsolutePath) {
        try {
            if (connectorInstallerRemote.getService() != null){
                return connectorInstallerRemote.getService().installApk(apkAbsolutePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -110;
    }

    @Override
    public int uninstallApk(String pkgName) {
        try {
            if (connectorInstallerRemote.getService() != null){
                return connectorInstallerRemote.getService().uninstallApk(pkgName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int installSystemCertificationAuthority(String fileCertification, String path) {
        try {
            if (connectorInstallerRemote.getService() != null){
                // The remote result is normalised: 1 becomes 0, and any other value, such as 0 or
                // -1, becomes -110.
                return connectorInstallerRemote.getService().installSystemCertificationAuthority(fileCertification, path) == 1 ? 0 : -110;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -110;
    }
}
