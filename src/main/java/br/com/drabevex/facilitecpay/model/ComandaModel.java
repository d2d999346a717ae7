/*
 * Immutable holder for one comanda row: the constructor takes every column at once and the getters
 * only read them back, so a changed comanda needs a new object.
 */
package br.com.drabevex.facilitecpay.model;

/** A comanda (tab) to receive, as the COMANDA table keeps it. */
public class ComandaModel {

    private final String NUMERO;
    private final String MESA;
    private final String CLIENTE;
    private final String STATUS;
    /**
     * The three amounts are boxed Doubles and may be null; ARECEBER is stored as given, not worked
     * out from TOTAL and RECEBIDO.
     */
    private final Double TOTAL;
    private final Double RECEBIDO;
    private final Double ARECEBER;

    public ComandaModel(String NUMERO, String MESA, String CLIENTE, String STATUS,
                        Double TOTAL, Double RECEBIDO, Double ARECEBER) {
        this.NUMERO = NUMERO;
        this.MESA = MESA;
        this.CLIENTE = CLIENTE;
        this.STATUS = STATUS;
        this.TOTAL = TOTAL;
        this.RECEBIDO = RECEBIDO;
        this.ARECEBER = ARECEBER;
    }

    public String getNUMERO() {
        return NUMERO;
    }

    public String getMESA() {
        return MESA;
    }

    public String getCLIENTE() {
        return CLIENTE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public Double getTOTAL() {
        return TOTAL;
    }

    public Double getRECEBIDO() {
        return RECEBIDO;
    }

    public Double getARECEBER() {
        return ARECEBER;
    }
}
