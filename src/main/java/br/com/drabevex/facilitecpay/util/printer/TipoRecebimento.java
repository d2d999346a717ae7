/*
 * Three constants with no fields or methods: Ambos, Pedido and Comnda.
 */
package br.com.drabevex.facilitecpay.util.printer;

public enum TipoRecebimento {
    Ambos,
    Pedido,
    Comnda
}
