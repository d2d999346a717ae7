/*
 * Application subclass that passes itself to ApoioTerminais.inicializar when the process starts,
 * before any activity is created.
 */
package br.com.drabevex.facilitecpay;

import android.app.Application;

import br.com.drabevex.facilitecpay.util.ApoioTerminais;

public class FacilitePayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Inicializar ApoioTerminais globalmente
        ApoioTerminais.inicializar(this);
    }
}
