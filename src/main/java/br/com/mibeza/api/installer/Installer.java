package br.com.mibeza.api.installer;

/**
 * Each method returns an int status. InstallerImpl forwards every call and its arguments to the
 * service-side Installer and returns that status unchanged.
 */
public abstract class Installer {

    /**
     * Uninstalls the specified app.
     *
     * @param packageName may be an app on internal or external storage.
     * @return  the result of Uninstall status.
     */
    public abstract int uninstallApk(String packageName);

    /**
     * Install a certificate authority to device.
     *
     * @param fileCertification name of file certification
     * @param path path of file certification.
     * @return  the integer value of certification installation.
     */
    public abstract int installSystemCertificationAuthority(String fileCertification, String path);

    /**
     * Install application to device.
     *
     * @param apkPath path of app.
     * @return the result of the installation.
     */
    public abstract int install(String apkPath);
}
