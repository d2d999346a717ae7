package br.com.drabevex.facilitecpay.util;

import android.content.Context;

import rede.smartrede.sdk.api.IRedeSdk;

/**
 * Process-wide holder of one IRedeSdk bound to the application context. initialize must run before
 * getInstance, which throws otherwise. Later initialize calls are ignored.
 */
public class RedeSDKManager {
    private static RedeSDKManager instance;
    private IRedeSdk redeSdk;
    private Context applicationContext;

    private RedeSDKManager() {
        // Construtor privado para o padrão Singleton
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new RedeSDKManager();
            instance.applicationContext = context.getApplicationContext();
            instance.redeSdk = IRedeSdk.newInstance(instance.applicationContext);
        }
    }

    public static synchronized RedeSDKManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RedeSDKManager não foi inicializado. Chame initialize(Context) primeiro.");
        }
        return instance;
    }

    /**
     * Creates the SDK again if the first newInstance call left the field null.
     */
    public IRedeSdk getRedeSdk() {
        if (redeSdk == null) {
            redeSdk = IRedeSdk.newInstance(applicationContext);
        }
        return redeSdk;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
