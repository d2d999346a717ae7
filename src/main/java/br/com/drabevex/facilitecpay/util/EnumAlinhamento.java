/*
 * Enumerates three alignment values: Esquerda, Centralizado and Direita.
 */
package br.com.drabevex.facilitecpay.util;

public enum EnumAlinhamento {
    Esquerda,
    Centralizado,
    Direita
}
