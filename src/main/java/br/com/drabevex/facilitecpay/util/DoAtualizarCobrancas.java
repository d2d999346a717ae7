/*
 * Callback type whose one method, onConcluir, takes nothing and returns nothing.
 */
package br.com.drabevex.facilitecpay.util;

public interface DoAtualizarCobrancas {
    void onConcluir();
}
