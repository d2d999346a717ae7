/*
 * Forwards install, uninstall and certificate-authority install requests to the Installer supplied
 * by a ServiceDeviceProvider connected at construction, returning its integer results unchanged.
 */
package br.com.mibeza.lib;

import android.content.Context;

import br.com.mibeza.api.installer.Installer;
import br.com.mibeza.lib.provider.ServiceDeviceProvider;

public class InstallerImpl extends Installer {

    private static final boolean DEBUG = false;
    private final Installer mInstall;
    public static final String TAG = "Installer";
    private Context mContext;

    /**
     * The context is kept and used to connect the provider; every method afterwards goes through
     * the mInstall obtained here.
     */
    public InstallerImpl(Context context) {
        mContext = context;
        ServiceDeviceProvider serviceDeviceProvider = new ServiceDeviceProvider();
        serviceDeviceProvider.connect(mContext);
        mInstall = serviceDeviceProvider.getInstaller();
    }

    public int uninstallApk(String packageName) {
        return mInstall.uninstallApk(packageName);
    }

    public int installSystemCertificationAuthority(String fileCertification, String path) {
            return mInstall.installSystemCertificationAuthority(fileCertification,path);
    }

    @Override
    public int install(String apkName) {
        return mInstall.install(apkName);
    }


}
