package br.com.drabevex.facilitecpay.model;

/**
 * Settings row of the CONFIGURACAO table. CONF_ID is the key that ConfiguracaoDAO.alterar matches;
 * it is null until the row is inserted.
 */
public class ConfiguracaoModel {

    private Integer CONF_ID;
    private String CONF_INTEGRADOR;
    private String CONF_TIPORECEBIMENTOS;
    private String CONF_IP;
    private String CONF_PORTA;
    private Integer CONF_PDV;
    private boolean CONF_VISUALIZARPDV;
    private String CONF_SERVIDOR;
    private String CONF_AMBIENTE;
    private String CONF_TOKEN_INPERA;

    public Integer getCONF_ID() {
        return CONF_ID;
    }

    public void setCONF_ID(Integer CONF_ID) {
        this.CONF_ID = CONF_ID;
    }

    public String getCONF_INTEGRADOR() {
        return CONF_INTEGRADOR;
    }

    public void setCONF_INTEGRADOR(String CONF_INTEGRADOR) {
        this.CONF_INTEGRADOR = CONF_INTEGRADOR;
    }

    public String getCONF_TIPORECEBIMENTOS() {
        return CONF_TIPORECEBIMENTOS;
    }

    public void setCONF_TIPORECEBIMENTOS(String CONF_TIPORECEBIMENTOS) {
        this.CONF_TIPORECEBIMENTOS = CONF_TIPORECEBIMENTOS;
    }

    public String getCONF_IP() {
        return CONF_IP;
    }

    public void setCONF_IP(String CONF_IP) {
        this.CONF_IP = CONF_IP;
    }

    public String getCONF_PORTA() {
        return CONF_PORTA;
    }

    public void setCONF_PORTA(String CONF_PORTA) {
        this.CONF_PORTA = CONF_PORTA;
    }

    public Integer getCONF_PDV() {
        return CONF_PDV;
    }

    public void setCONF_PDV(Integer CONF_PDV) {
        this.CONF_PDV = CONF_PDV;
    }

    public boolean getCONF_VISUALIZARPDV() {
        return CONF_VISUALIZARPDV;
    }

    public void setCONF_VISUALIZARPDV(boolean CONF_VISUALIZARPDV) {
        this.CONF_VISUALIZARPDV = CONF_VISUALIZARPDV;
    }

    public String getCONF_SERVIDOR() {
        return CONF_SERVIDOR;
    }

    public void setCONF_SERVIDOR(String CONF_SERVIDOR) {
        this.CONF_SERVIDOR = CONF_SERVIDOR;
    }

    public String getCONF_AMBIENTE() {
        return CONF_AMBIENTE;
    }

    public void setCONF_AMBIENTE(String CONF_AMBIENTE) {
        this.CONF_AMBIENTE = CONF_AMBIENTE;
    }

    public String getCONF_TOKEN_INPERA() {
        return CONF_TOKEN_INPERA;
    }

    public void setCONF_TOKEN_INPERA(String CONF_TOKEN_INPERA) {
        this.CONF_TOKEN_INPERA = CONF_TOKEN_INPERA;
    }
}
