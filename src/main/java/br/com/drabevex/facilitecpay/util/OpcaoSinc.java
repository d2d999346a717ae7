/*
 * Enumerates thirteen constants, several with method-like names such as getCobrancas. Any valueOf
 * lookup must match that exact case.
 */
package br.com.drabevex.facilitecpay.util;

public enum OpcaoSinc {
    Represe,
    TipoComanda,
    ComandasFinalizacao,
    LoginAutorizado,
    getCobrancas,
    postFinalizarComanda,
    postFinalizarVenda,
    getEmpresa,
    getVersaoServidor,
    getCelularesAtivos,
    getVendasDisponivel,
    getVendasSelecionada,
    putVendaSelecionada
}
