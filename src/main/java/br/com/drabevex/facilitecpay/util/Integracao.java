/*
 * Enumerates seven integration options as plain constants with no fields.
 */
package br.com.drabevex.facilitecpay.util;

public enum Integracao {
    ElginPay,
    GPOS700Rede,
    L400Rede,
    MercadoPago,
    Shipay,
    SemIntegracao,
    Stone
}
