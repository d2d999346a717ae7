package br.com.drabevex.facilitecpay.webservice;

import org.json.JSONObject;

/**
 * Receives a server answer, on the main thread.
 */
public interface DoComunicacao {
    void onPosExecute(JSONObject json);
}
