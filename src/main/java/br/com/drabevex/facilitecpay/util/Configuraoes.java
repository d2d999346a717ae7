/*
 * Keeps a second lazily created single instance with the fields of Configuracoes except the
 * representative data. The two instances are separate objects, so a value set on one is not seen
 * through the other.
 */
package br.com.drabevex.facilitecpay.util;

import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.EmpresaModel;

public final class Configuraoes {

    public String usuarioLogado;
    public Boolean semComunicacaoServer = false;
    private static Configuraoes instance = null;
    public ConfiguracaoModel configuracao;
    public EmpresaModel empresa;
    private Boolean porFora ;

    private Configuraoes(ConfiguracaoModel config) {
        configuracao = config;
    }



    public Boolean getPorFora() {
        return porFora;
    }

    public void setPorFora(Boolean porFora) {
        this.porFora = porFora;
    }

    /**
     * The config argument takes effect only on the first call, while instance is still null.
     */
    public static Configuraoes getInstance(ConfiguracaoModel config) {
        if (instance == null) {
            instance = new Configuraoes(config);
        }
        return instance;
    }
}
