/*
 * Holds process-wide SDK state in static fields: the app name, the AID and CAPK table file names,
 * cached hashes of those files and a table version derived from them. It also holds a device
 * handle created once in the static initializer. The table version is computed lazily: each file
 * is read as a resource stream and hashed, the two hashes are joined and hashed again, and the
 * result is trimmed by sanitizeHashToTableVersion. Each stage is cached once it has a non-empty
 * value. The environment is read from a shared repository and mapped to the SDK's own enum, which
 * also picks between the standard and certification table files.
 */
package stone.utils;

import android.content.Context;

import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.sdk.android.commons.config.domain.environment.AcquirerGateway;
import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum;
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent;

import stone.application.StoneStart;
import stone.environment.Environment;
import stone.user.UserModel;

public class Stone extends GlobalInformations{
    private static String tablesVersion;
    private static String appName;
    private static Environment environment;
    private static AcquirerGateway acquirerGateway;
    private static String aidHash;
    private static String capkHash;
    private static String aidFilePath;
    private static String capkFilePath;
    private static final PosAndroidDevice posAndroidDevice;

    static {
        environment = Environment.PRODUCTION;
        acquirerGateway = AcquirerGateway.STONE;
        aidFilePath = "aids.json";
        capkFilePath = "capks.json";
        posAndroidDevice = new PosAndroidDevice(PalHandler.INSTANCE);
    }

    private static String getAidCapkHashs(Context context) {
        // Joins the AID hash and then the CAPK hash, in that order, and hashes the bytes of that
        // string, so swapping the order would give a different table version.
        return HashCalculator.calculateHashCode((String.format("%s%s", getAidHash(context), getCapkHash(context)).getBytes()));
    }

    private static String getHashsSubstring(Context context) {
        return HashCalculator.sanitizeHashToTableVersion(getAidCapkHashs(context));
    }

    public static Environment getEnvironment() {
        return fromCommonsEnvToSdkEnv(EnvironmentComponent.INSTANCE.getEnvironmentRepository().getEnvironment());
    }

    public static boolean hasUserModel() {
        return sessionApplication != null && sessionApplication.getUserModelList() != null && sessionApplication.getUserModelList().size() > 0;
    }

    public static String getTablesVersion(Context context) {
        String calculoTable;
        // Null and empty both count as not yet computed, and nothing here resets the field, so
        // once set the version stays fixed for the process.
        if (tablesVersion != null && !tablesVersion.equals("")) {
            calculoTable = tablesVersion;
        } else {
            calculoTable = getHashsSubstring(context);
            tablesVersion = calculoTable;
        }

        return calculoTable;
    }

    private static String getAidHash(Context context) {
        String aidHash;
        if (Stone.aidHash != null && !Stone.aidHash.equals("")) {
            aidHash = Stone.aidHash;
        } else {
            aidHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, getAidFilePath()));
            Stone.aidHash = aidHash;
        }

        return aidHash;
    }

    private static String getCapkHash(Context context) {
        String capkHash;
        if (Stone.capkHash != null && !Stone.capkHash.equals("")) {
            capkHash = Stone.capkHash;
        } else {
            capkHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, getCapkFilePath()));
            Stone.capkHash = capkHash;
        }

        return capkHash;
    }

    public static UserModel getUserBySak(String sak) {
        UserModel user = null;

        // Scans the whole list and keeps the last match, so with duplicate keys the later user
        // wins, and null comes back if none match. Unlike hasUserModel, it does no null check on
        // the session or its user list.
        for (UserModel u : sessionApplication.getUserModelList()) {
            if (u.getSaleAffiliationKey().equals(sak))
                user = u;
        }

        return user;
    }

    public static String getAidFilePath() {
        // Once the certification environment is seen, the field is overwritten and keeps the
        // certification file name even if the environment later changes back.
        if (isCertificationEnvironment()) {
            aidFilePath = "aids_certification.json";
        }
        return aidFilePath;
    }

    public static String getCapkFilePath() {
        if (isCertificationEnvironment()) {
            capkFilePath = "capks_certification.json";
        }
        return capkFilePath;
    }

    private static Boolean isCertificationEnvironment() {
        return getEnvironment() == Environment.BRAND_CERTIFICATION;
    }

    public static String getAppName() {
        return appName;
    }

    public static PosAndroidDevice getPosAndroidDevice() {
        return posAndroidDevice;
    }

    public static void setAppName(String appName) {
        Stone.appName = appName;
    }

    public static boolean isInitialized() {
        return StoneStart.INSTANCE.getSDKInitialized();
    }

    public static void setOnInitializeListener(StoneStart.OnInitializeListener listener) {
        StoneStart.INSTANCE.setSDKStartupListener(listener);
    }

    private static Environment fromCommonsEnvToSdkEnv(EnvironmentEnum environmentEnum) {
        Environment environment;
        // Maps each repository value to the SDK enum, renaming CERTIFICATION to
        // BRAND_CERTIFICATION; any other value throws an IllegalStateException that names it.
        switch (environmentEnum) {
            case SANDBOX:
                environment = Environment.SANDBOX;
                return environment;
            case STAGING:
                environment = Environment.STAGING;
                return environment;
            case PRODUCTION:
                environment = Environment.PRODUCTION;
                return environment;
            case CERTIFICATION:
                environment = Environment.BRAND_CERTIFICATION;
                return environment;
            case INTERNAL_HOMOLOG:
                environment = Environment.INTERNAL_HOMOLOG;
                return environment;
            default:
                String environmentName = environmentEnum.toString();
                throw new IllegalStateException(environmentName + " type is not supported in the mapping method");
        }
    }

    /**
     * Get the version of the SDK
     *
     * @return SDK version
     */
    public static String getSdkVersion() {
        return "4.8.4";
    }

}
