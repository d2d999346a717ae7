/*
 * Holds five string values that are filled only through setters. The name and phone getters never
 * return null, so callers can concatenate or compare them without checks, while getCODIGO returns
 * whatever was set, null included.
 */
package br.com.drabevex.facilitecpay.model;

public class EmpresaModel {

    private String CODIGO;
    private String RAZAO;
    private String FANTASIA;
    private String TELEFONE;
    private String CELULAR;

    public String getCODIGO() {
        return CODIGO;
    }

    public void setCODIGO(String CODIGO) {
        this.CODIGO = CODIGO;
    }

    public String getRAZAO() {
        // Writes the empty string back into the field, whereas getFANTASIA only substitutes it in
        // the returned value and leaves its field null.
        if (RAZAO == null)
            RAZAO = "";

        return RAZAO;
    }

    public void setRAZAO(String RAZAO) {
        this.RAZAO = RAZAO;
    }

    public String getFANTASIA() {
        return FANTASIA != null ? FANTASIA : "";
    }

    public void setFANTASIA(String FANTASIA) {
        this.FANTASIA = FANTASIA;
    }

    public String getTELEFONE() {
        if (TELEFONE == null)
            TELEFONE = "";

        return TELEFONE;
    }

    public void setTELEFONE(String TELEFONE) {
        this.TELEFONE = TELEFONE;
    }

    public String getCELULAR() {
        if (CELULAR == null)
            CELULAR = "";

        return CELULAR;
    }

    public void setCELULAR(String CELULAR) {
        this.CELULAR = CELULAR;
    }

}
