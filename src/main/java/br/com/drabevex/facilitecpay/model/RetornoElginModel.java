/*
 * Turns the deep-link URI received as a payment return into the fields of this object. A caller
 * passes the link to the constructor and then calls load(), which uses converter to collect the
 * query parameters, rejects any return whose code is not "0", and copies the amount,
 * authorization, card and key values through the setters. The getters for the amount,
 * authorization code and card value replace unset data with zero or an empty string. The other
 * getters return null when the link lacked that parameter.
 */
package br.com.drabevex.facilitecpay.model;

import android.net.Uri;

import java.util.HashMap;

public class RetornoElginModel {

    private Double valorPago;
    private String codigoAutorizacao;
    private String nomeCartao;
    private String nomeCartaoPadrao;
    private String tipoCartao;
    private String aidCartao;
    private String nomePortadorCartao;
    private String numeroParcelas;
    private String tipoFinanciamento;
    private String dataHoraTransacao;
    private String codigoMoeda;
    private String nsuTransacaoString;
    private String atk;
    private String itk;
    private String tipoCobranca;


    private String responseDeepLink;


    public RetornoElginModel() {
    }

    /**
     * The link is kept as received; load() decodes each query parameter when it reads it.
     */
    public RetornoElginModel(String responseDeepLink) {
        this.responseDeepLink = responseDeepLink;
    }


    public void setAtk(String atk) {
        this.atk = atk;
    }

    public String getAtk() {
        return atk;
    }

    public void setItk(String itk) {
        this.itk = itk;
    }

    public String getItk() {
        return itk;
    }

    public void setTipoCobranca(String tipoCobranca) {
        this.tipoCobranca = tipoCobranca;
    }

    public String getTipoCobranca() {
        return tipoCobranca;
    }

    /**
     * Throws with the link's "message" value unless "code" is exactly "0". A link with no "code"
     * parameter at all fails earlier, in converter.
     */
    public RetornoElginModel load() throws Exception {
        // Because converter throws when "code" is absent, the map.get("code") below is never null.
        HashMap<String, String> map = converter(responseDeepLink);

        String code = map.get("code");
        if (!code.equals("0")) {
            throw new Exception(map.get("message"));
        }

        // amount is sent in cents
        setValorPago(Double.parseDouble(map.get("amount")) / 100);
        // The setter trims the value when it is stored. The card value set below is trimmed only
        // when it is read.
        setCodigoAutorizacao(map.get("authorization_code"));
        setNomeCartao(map.get("brand"));
        setDataHoraTransacao(map.get("authorization_date_time"));
        setNomePortadorCartao(map.get("cardholder_name"));
        setNumeroParcelas(map.get("installment_count"));

        setAtk(map.get("atk"));
        setItk(map.get("itk"));
        setTipoCobranca(map.get("type"));
        setAidCartao(map.get("pan"));
        // The Stone return carries the transaction key (atk) where the other apps give an NSU.
        setNsuTransacaoString(map.get("atk"));

        // Returning this lets a caller chain the calls, as in new RetornoElginModel(link).load().
        return this;
    }

    // The query parameters of the return URI, by name
    private HashMap<String, String> converter(String retorno) throws Exception {
        Uri uri = Uri.parse(retorno);
        if (uri.getQueryParameter("code") == null) {
            // This check runs before the map is built, so load() never receives a map without a
            // code entry.
            throw new Exception("URI de retorno não é a esperada");
        }

        HashMap<String, String> map = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            // getQueryParameter returns the decoded first value for a key, so when a name is
            // repeated only its first occurrence is kept.
            map.put(key, uri.getQueryParameter(key));
        }

        return map;
    }

    public Double getValorPago() {
        // The zero is stored in the field, so later reads return the same value without repeating
        // the check.
        if (valorPago == null)
            setValorPago(0.00);

        return valorPago;
    }

    public void setValorPago(Double valorPago) {
        this.valorPago = valorPago;
    }

    public String getAidCartao() {
        if (this.aidCartao == null)
            this.aidCartao = "";

        // The stored value keeps any spaces it came with, and the trim is applied on each read.
        return this.aidCartao.trim();
    }

    public void setAidCartao(String aidCartao) {
        this.aidCartao = aidCartao;
    }

    public String getCodigoAutorizacao() {
        if (this.codigoAutorizacao == null)
            this.codigoAutorizacao = "";

        return this.codigoAutorizacao.trim();
    }

    public void setCodigoAutorizacao(String codigoAutorizacao) {
        // A null is kept as null so that the getter can later turn it into an empty string.
        this.codigoAutorizacao = codigoAutorizacao == null ? null : codigoAutorizacao.trim();
    }

    public String getCodigoMoeda() {
        return codigoMoeda;
    }

    public void setCodigoMoeda(String codigoMoeda) {
        this.codigoMoeda = codigoMoeda;
    }

    public String getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(String dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public String getNomeCartao() {
        return nomeCartao;
    }

    public void setNomeCartao(String nomeCartao) {
        this.nomeCartao = nomeCartao;
    }

    public String getNomeCartaoPadrao() {
        return nomeCartaoPadrao;
    }

    public void setNomeCartaoPadrao(String nomeCartaoPadrao) {
        this.nomeCartaoPadrao = nomeCartaoPadrao;
    }

    public String getNomePortadorCartao() {
        return nomePortadorCartao;
    }

    public void setNomePortadorCartao(String nomePortadorCartao) {
        this.nomePortadorCartao = nomePortadorCartao;
    }

    public String getNsuTransacaoString() {
        return nsuTransacaoString;
    }

    public void setNsuTransacaoString(String nsuTransacaoString) {
        this.nsuTransacaoString = nsuTransacaoString;
    }

    public String getNumeroParcelas() {
        return numeroParcelas;
    }

    public void setNumeroParcelas(String numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public String getTipoCartao() {
        return tipoCartao;
    }

    public void setTipoCartao(String tipoCartao) {
        this.tipoCartao = tipoCartao;
    }

    public String getTipoFinanciamento() {
        return tipoFinanciamento;
    }

    public void setTipoFinanciamento(String tipoFinanciamento) {
        this.tipoFinanciamento = tipoFinanciamento;
    }

}
