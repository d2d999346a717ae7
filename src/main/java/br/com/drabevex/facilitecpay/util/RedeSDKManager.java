package br.com.drabevex.facilitecpay.util;

import android.content.Context;
import android.util.Log;

import rede.smartrede.sdk.api.IRedeSdk;
import rede.smartrede.sdk.api.RedeSdk;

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
            try {
                instance.redeSdk = IRedeSdk.newInstance(instance.applicationContext);
            } catch (Exception e) {
                // redeSdk stays null and getRedeSdk tries again.
                Log.e("RedeSDKManager", "Rede SDK não iniciou", e);
            }
        }
    }

    public static synchronized RedeSDKManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RedeSDKManager não foi inicializado. Chame initialize(Context) primeiro.");
        }
        return instance;
    }

    /**
     * Creates the SDK again if the first newInstance call left the field null. newInstance already
     * stored the context and cannot run twice, so the retry builds RedeSdk directly.
     */
    public IRedeSdk getRedeSdk() {
        if (redeSdk == null) {
            try {
                redeSdk = new RedeSdk();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return redeSdk;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
