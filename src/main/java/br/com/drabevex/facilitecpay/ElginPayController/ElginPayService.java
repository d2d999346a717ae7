package br.com.drabevex.facilitecpay.ElginPayController;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import br.com.drabevex.facilitecpay.FacilitePayPage;

/**
 * Starts the Elgin Pay app of the terminal. Payments and cancellations go with ACAO_TRANSACAO and
 * the extras below, for result; the app answers with a JSON of RetornoElginModel's fields in
 * EXTRA_RETORNO (empty codes when declined or cancelled), which goes to FacilitePayPage.onRetorno
 * on the main thread. ACAO_ADMINISTRATIVO opens the app's admin menu.
 */
public class ElginPayService {

    public static final String ACAO_TRANSACAO = "elginpay.intent.action.TRANSACAO";
    public static final String ACAO_ADMINISTRATIVO = "elginpay.intent.action.ADMINISTRATIVO";
    /** CREDITO, DEBITO or CANCELAMENTO. */
    public static final String EXTRA_OPERACAO = "operacao";
    /** Amount in cents, as digits: the screen's "1.234,56" goes as "123456". */
    public static final String EXTRA_VALOR = "valor";
    /** 1 à vista, 2 parcelado emissor, 3 parcelado loja. */
    public static final String EXTRA_TIPO_FINANCIAMENTO = "tipoFinanciamento";
    public static final String EXTRA_PARCELAS = "numeroParcelas";
    public static final String EXTRA_RETORNO = "retorno";

    private final Activity activity;
    private ActivityResultLauncher<Intent> transacao;

    public ElginPayService(Activity activity) {
        this.activity = activity;
        if (activity instanceof ComponentActivity) {
            transacao = ((ComponentActivity) activity).getActivityResultRegistry().register("elginPay",
                    new ActivityResultContracts.StartActivityForResult(),
                    resultado -> {
                        Intent dados = resultado.getData();
                        String json = dados != null ? dados.getStringExtra(EXTRA_RETORNO) : null;
                        FacilitePayPage.onRetorno(json != null ? json : "{}");
                    });
        }
    }

    public void IniciarPagamentoCredito(String valor, int tipoFinanciamento, int parcelas) {
        transacao.launch(transacaoIntent("CREDITO", valor)
                .putExtra(EXTRA_TIPO_FINANCIAMENTO, tipoFinanciamento)
                .putExtra(EXTRA_PARCELAS, parcelas));
    }

    public void IniciarPagamentoDebito(String valor) {
        transacao.launch(transacaoIntent("DEBITO", valor));
    }

    public void IniciarCancelamentoVenda(String valor) {
        transacao.launch(transacaoIntent("CANCELAMENTO", valor));
    }

    public void IniciarOperacaoAdministrativa() {
        activity.startActivity(new Intent(ACAO_ADMINISTRATIVO));
    }

    private Intent transacaoIntent(String operacao, String valor) {
        return new Intent(ACAO_TRANSACAO)
                .putExtra(EXTRA_OPERACAO, operacao)
                .putExtra(EXTRA_VALOR, valor.replaceAll("[^0-9]", ""));
    }
}
