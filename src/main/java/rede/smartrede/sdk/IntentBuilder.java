/*
 * Builds Android intents for a given action and stamps each one with the calling app's id, its
 * version and an SDK version name as string extras. The static readers take these values back out
 * of a received intent, and getSdkVersion falls back to an older integer extra when no version
 * name is present.
 */
package rede.smartrede.sdk;

import android.content.Intent;

public class IntentBuilder {

    private static final int DEFAULT_SDK_VERSION = 1;
    private final String applicationId;
    private final String applicationVersion;

    IntentBuilder(String applicationId, String applicationVersion) {
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
    }

    Intent getIntent(String intentAction) {
        return new Intent(intentAction)
                .putExtra("rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_ID", applicationId)
                .putExtra("rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_VERSION", applicationVersion)
                .putExtra("rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION_NAME", "4.0.6");
    }

    public static String getAppId(Intent intent) {
        return intent.getStringExtra("rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_ID");
    }

    public static String getAppVersion(Intent intent) {
        return intent.getStringExtra("rede.smartrede.sdk.INTENT_EXTRAS_APPLICATION_VERSION");
    }

    public static String getSdkVersion(Intent intent) {
        String versionName = intent.getStringExtra("rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION_NAME");
        // An absent or empty name falls back to the integer extra, or to the default 1 if that is
        // missing too, so the result is never null; an intent carrying only the integer 3 yields
        // "3".
        if (versionName == null || versionName.isEmpty()) {
            // Older SDKs only sent a numeric version
            int versionCode = intent.getIntExtra("rede.smartrede.sdk.INTENT_EXTRAS_SDK_VERSION", DEFAULT_SDK_VERSION);
            return String.valueOf(versionCode);
        }

        return versionName;
    }
}
