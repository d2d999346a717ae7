package br.com.drabevex.facilitecpay.util;

import android.content.Context;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.RetornoElginModel;

/**
 * Cobrança local PagBank não disponível neste APK.
 *
 * A classe existe para que as telas já tenham uma API estável.
 */
public final class CobrancaPagBank {

    public interface Retorno {
        /**
         * Receives the converted result of an approved charge.
         */
        void aprovado(RetornoElginModel retorno);

        /**
         * The argument is a string resource ID, e.g.
         * R.string.funcao_indisponivel_para_essa_configuracao.
         */
        void falhou(int mensagem);

        void mensagem(int mensagem);
    }

    private CobrancaPagBank() {
        // Classe utilitária: não foi criada para ser instanciada.
    }

    /**
     * Não executa pagamento neste build: sempre informa falha com a mensagem de função indisponível.
     */
    public static void cobrar(Context context,
                              boolean credito,
                              int parcelas,
                              int cobranca,
                              double valor,
                              Retorno resposta) {
        // All arguments except resposta are ignored. A null resposta makes the call a no-op.
        if (resposta != null) {
            resposta.falhou(R.string.funcao_indisponivel_para_essa_configuracao);
        }
    }

    /**
     * Does nothing, since cobrar never starts a transaction.
     */
    public static void abortar() {
        // Não há transação local para cancelar.
    }

}
