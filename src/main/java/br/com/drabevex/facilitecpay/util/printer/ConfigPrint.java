/*
 * Mutable set of print options filled through setters and read through getters; nothing is
 * validated here, so each value reaches GertecPrinter as set.
 */
package br.com.drabevex.facilitecpay.util.printer;

/**
 * Printer settings read by GertecPrinter.setConfigImpressao. The defaults (font "DEFAULT",
 * alignment "CENTER", size 20) let it run when a caller sets only some fields. The alignment must
 * name both a Paint.Align and a GEDI_PRNTR_e_Alignment constant: LEFT, CENTER or RIGHT.
 */
public class ConfigPrint {

    /**
     * fonte, offSet and lineSpace have no setter, so they keep "DEFAULT", 0 and 0 for the object's
     * whole life.
     */
    private String fonte = "DEFAULT";
    private String alinhamento = "CENTER";
    private int tamanho = 20;
    private int offSet = 0;
    private int lineSpace = 0;
    /**
     * Width and height stay 0 until set.
     */
    private int iWidth;
    private int iHeight;
    /**
     * avancaLinhas starts at 0 and the three style flags at false until set.
     */
    private int avancaLinhas;
    private boolean negrito;
    private boolean italico;
    private boolean sublinhado;

    public String getFonte() {
        return fonte;
    }

    public String getAlinhamento() {
        return alinhamento;
    }

    /**
     * Not checked here; any string other than LEFT, CENTER or RIGHT is passed on unchanged.
     */
    public void setAlinhamento(String alinhamento) {
        this.alinhamento = alinhamento;
    }

    public int getTamanho() {
        return tamanho;
    }

    /**
     * No range check: 0 or a negative size is stored as is.
     */
    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

    public int getOffSet() {
        return offSet;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public int getiWidth() {
        return iWidth;
    }

    public void setiWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public int getiHeight() {
        return iHeight;
    }

    public void setiHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    public int getAvancaLinhas() {
        return avancaLinhas;
    }

    public void setAvancaLinhas(int avancaLinhas) {
        this.avancaLinhas = avancaLinhas;
    }

    public boolean isNegrito() {
        return negrito;
    }

    public void setNegrito(boolean negrito) {
        this.negrito = negrito;
    }

    public boolean isItalico() {
        return italico;
    }

    public void setItalico(boolean italico) {
        this.italico = italico;
    }

    public boolean isSublinhado() {
        return sublinhado;
    }

    public void setSublinhado(boolean sublinhado) {
        this.sublinhado = sublinhado;
    }
}
