/*
 * Holds one sale record as private fields with plain getters and setters, and bases identity on
 * RPAY_ID alone. equals and hashCode ignore every other field, so two records with the same id but
 * different totals or status count as one element in a set and as one key in a map.
 */
package br.com.drabevex.facilitecpay.model;

import java.io.Serializable;
import java.util.Objects;

public class VendasModel implements Serializable {

    private String RPAY_ID;
    private String RPAY_PEDIDO;
    /**
     * Boxed, so it may be null, and unboxing a null value into a double throws
     * NullPointerException.
     */
    private Double RPAY_TOTALVENDA;
    private String RPAY_COBRANCA;
    private String RPAY_EMPRESA;
    /**
     * A primitive int, so it reads 0 until set, while the Double and String fields read null.
     */
    private int RPAY_PDV;
    private Double RPAY_VALOR;
    private String RPAY_STATUS;

    public String getRPAY_STATUS() {
        return RPAY_STATUS;
    }

    public void setRPAY_STATUS(String RPAY_STATUS) {
        this.RPAY_STATUS = RPAY_STATUS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VendasModel that = (VendasModel) o;
        // Two null ids compare equal; a null id against a set one compares unequal.
        return Objects.equals(RPAY_ID, that.RPAY_ID);
    }

    /**
     * Hashes the id only, which keeps it consistent with equals. Changing RPAY_ID while the object
     * sits in a hash-based collection leaves it under its old hash, and lookups then miss it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(RPAY_ID);
    }

    public String getRPAY_EMPRESA() {
        return RPAY_EMPRESA;
    }

    public void setRPAY_EMPRESA(String RPAY_EMPRESA) {
        this.RPAY_EMPRESA = RPAY_EMPRESA;
    }

    public String getRPAY_ID() {
        return RPAY_ID;
    }

    public void setRPAY_ID(String RPAY_ID) {
        this.RPAY_ID = RPAY_ID;
    }

    public String getRPAY_PEDIDO() {
        return RPAY_PEDIDO;
    }


    public void setRPAY_PEDIDO(String RPAY_PEDIDO) {
        this.RPAY_PEDIDO = RPAY_PEDIDO;
    }

    public int getRPAY_PDV() {
        return RPAY_PDV;
    }

    public void setRPAY_PDV(int RPAY_PDV) {
        this.RPAY_PDV = RPAY_PDV;
    }

    public Double getRPAY_TOTALVENDA() {
        return RPAY_TOTALVENDA;
    }

    public void setRPAY_TOTALVENDA(Double RPAY_TOTALVENDA) {
        this.RPAY_TOTALVENDA = RPAY_TOTALVENDA;
    }

    public String getRPAY_COBRANCA() {
        return RPAY_COBRANCA;
    }

    public void setRPAY_COBRANCA(String RPAY_COBRANCA) {
        this.RPAY_COBRANCA = RPAY_COBRANCA;
    }

    public Double getRPAY_VALOR() {
        return RPAY_VALOR;
    }

    public void setRPAY_VALOR(Double RPAY_VALOR) {
        this.RPAY_VALOR = RPAY_VALOR;
    }

}
