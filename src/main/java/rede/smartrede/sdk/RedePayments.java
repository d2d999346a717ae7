/*
 * Acts as a process-wide entry point that reads the host app's display name and version name once,
 * at the first getInstance call. It hands both to the builders that produce payment, reversal and
 * reprint intents. The name comes from the app label, and the package name is used when the label
 * lookup throws or gives an empty result. The version comes from the package manager and is null
 * if that lookup fails. A payment returned in a result intent is read back from the parcelable
 * payment extra.
 */
package rede.smartrede.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class RedePayments {
    public static final String TAG = "RedePayments";

    private static RedePayments instance;

    private final String appName;
    private final String appVersion;

    private RedePayments(Context context) {
        appName = getAppName(context);
        appVersion = getAppVersion(context);
    }

    /**
     * Only the first call builds the instance, so the name and version read then are reused and
     * later contexts are ignored; the application context is what gets passed on, not the caller's
     * context.
     */
    public static RedePayments getInstance(Context context) {
        if (instance == null) {
            instance = new RedePayments(context.getApplicationContext());
        }

        return instance;
    }

    String getAppName(Context context) {
        String name = null;

        try {
            name = getAppNameFromApplicationInfo(context);
        } catch (Exception exception) {
            Log.e(TAG, "Unable to retrieve application name from context", exception);
        }

        if (name == null || name.isEmpty()) {
            name = context.getApplicationContext().getPackageName();
        }

        return name;
    }

    String getAppNameFromApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        // A label resource id of 0 means the label is not a string resource, so the plain label is
        // used instead. Any exception thrown here is caught by getAppName, which then falls back
        // to the package name.
        if (stringId == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        }

        return context.getString(stringId);
    }

    String getAppVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            return packageInfo.versionName;
        } catch (Exception exception) {
            Log.e(TAG, "Unable to retrieve application's version name from context", exception);
            return null;
        }
    }

    public PaymentIntentBuilder intentForPaymentBuilder(FlexTipoPagamento paymentType,
                                                        long amount) {
        return getPaymentIntentBuilder(paymentType, amount);
    }

    protected PaymentIntentBuilder getPaymentIntentBuilder(FlexTipoPagamento paymentType,
                                                           long amount) {
        return new PaymentIntentBuilder(appName, appVersion, paymentType, amount);
    }

    public Intent intentForReversal() {
        return getIntent("rede.smartrede.sdk.REVERSAL_PAYMENT");
    }

    protected Intent getIntent(String action) {
        return new IntentBuilder(appName, appVersion).getIntent(action);
    }

    public Intent intentForReprint() {
        return getIntent("rede.smartrede.sdk.REPRINT_PAYMENT");
    }

    public static Payment getPaymentFromIntent(Intent intent) {
        return (Payment) intent.getParcelableExtra("rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT");
    }
}
