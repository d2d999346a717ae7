/*
 * Keeps app-wide state in one lazily created instance: the configuration and company models, the
 * logged-in user, an offline flag and representative data. Only the first getInstance call uses
 * its argument, and later calls return the same object unchanged. A new configuration must
 * therefore be assigned to the public field directly.
 */
package br.com.drabevex.facilitecpay.util;

import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.EmpresaModel;

public final class Configuracoes {

    public String usuarioLogado;
    /**
     * Starts false, unlike porFora, which starts null.
     */
    public Boolean semComunicacaoServer = false;
    private static Configuracoes instance = null;
    public ConfiguracaoModel configuracao;
    public EmpresaModel empresa;


    private String nomeRepresentante;
    private String codRepresentante;
    /**
     * Null until setPorFora runs, and unboxing it as a boolean before then throws
     * NullPointerException.
     */
    private Boolean porFora ;

    private Configuracoes (ConfiguracaoModel config) {
        configuracao = config;
    }


    public Boolean getPorFora() {
        return porFora;
    }

    public void setPorFora(Boolean porFora) {
        this.porFora = porFora;
    }

    public String getCodRepresentante() {
        return codRepresentante;
    }

    public void setCodRepresentante(String codRepresentante) {
        this.codRepresentante = codRepresentante;
    }

    public String getNomeRepresentante() {
        return nomeRepresentante;
    }

    public void setNomeRepresentante(String nomeRepresentante) {
        this.nomeRepresentante = nomeRepresentante;
    }

    public static Configuracoes getInstance(ConfiguracaoModel config) {
        if (instance == null) {
            instance = new Configuracoes(config);
        }

        return instance;
    }
}
