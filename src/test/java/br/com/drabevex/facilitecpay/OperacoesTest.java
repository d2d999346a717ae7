/*
 * Tests of the Operacoes reversal and reprint buttons. For a Rede integrator, the screen starts
 * the Rede payment app for a result; the test hands RedePaymentApp's answer back and reads the
 * toast shown. For Stone, a dialog takes the transaction key and the screen opens a Stone app by
 * deep link. The Stone app's answer deep link is then delivered to the screen as a new intent.
 * abrir saves a configuration row holding only the integrator before building the screen.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import hosts.HostApp;
import hosts.RedePaymentApp;
import hosts.StonePaymentApp;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.RedePayments;

/** Reversal and reprint: through the Rede payment app for result, and the Stone apps by deep link. */
@RunWith(RobolectricTestRunner.class)
public class OperacoesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Operacoes> tela;

    private void abrir(String integrador) {
        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_INTEGRADOR(integrador);
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        dao.inserir(configuracao);
        tela = Robolectric.buildActivity(Operacoes.class).setup();
    }

    private void tocar(int id) {
        tela.get().findViewById(id).performClick();
    }

    /** Lets the Rede app answer what the screen started for result, and hands the answer back. */
    private String responderRede(RedePaymentApp rede, boolean aprovar) {
        // Takes the pending request, lets the Rede app approve or decline it, and feeds the result
        // back to the screen. It returns the toast that results.
        ShadowActivity.IntentForResult pedido = shadowOf(tela.get()).getNextStartedActivityForResult();
        HostApp.Answer resposta = rede.answer(pedido.intent, aprovar);
        shadowOf(tela.get()).receiveResult(pedido.intent, resposta.resultCode, resposta.data);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void redeReprintAndReversalShowTheirOutcome() throws Exception {
        // The SDK is reset so no earlier payment exists, and the first reprint reports cancelled
        // even though the Rede app approves.
        SdkTestSupport.resetSdk();
        RedePaymentApp rede = new RedePaymentApp();
        abrir("L400-Rede");
        tocar(R.id.bReimpressao);
        assertEquals("Reimpressão cancelada", responderRede(rede, true));

        // A debit payment of 1000 is answered by the Rede app directly, without the screen, so the
        // reprint and reversals after it have a transaction to act on.
        rede.answer(RedePayments.getInstance(app).intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 1000).build(), true);
        tocar(R.id.bReimpressao);
        assertEquals("Reimpressão OK", responderRede(rede, true));
        tocar(R.id.bCancelamento);
        // Expected toasts in order: a declined reversal shows "Estorno cancelado", the next
        // approved one shows AUTHORIZED, and the one after that shows DECLINED.
        assertEquals("Estorno cancelado", responderRede(rede, false));
        tocar(R.id.bCancelamento);
        assertEquals("Estorno de pagamento\nAUTHORIZED", responderRede(rede, true));
        tocar(R.id.bCancelamento);
        assertEquals("Estorno de pagamento\nDECLINED", responderRede(rede, true));
    }

    /** A paid Stone transaction: its key (atk) as the Stone app returned it. */
    private String pagarStone(StonePaymentApp stone) {
        // Pays 1000 by debit straight through the Stone app's payment deep link; the key comes
        // back as the "atk" query parameter of its answer.
        return stone.answer(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("payment-app://pay?return_scheme=deeplink&amount=1000&transaction_type=DEBIT")), true)
                .deepLink.getData().getQueryParameter("atk");
    }

    /** Types the key in the open dialog, confirms, and returns the Stone app's answer to the screen. */
    private Uri enviarPeloDialogo(StonePaymentApp stone, int campo, String atk, int confirmar, boolean aprovar) {
        // The request is read from the application's started activities, not the screen's. Idling
        // the main looper after newIntent lets the screen handle the answer before the toast is
        // read.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(campo)).setText(atk);
        dialogo.findViewById(confirmar).performClick();
        Intent pedido = shadowOf(app).getNextStartedActivity();
        assertTrue(stone.accepts(pedido));
        tela.newIntent(stone.answer(pedido, aprovar).deepLink);
        shadowOf(Looper.getMainLooper()).idle();
        return pedido.getData();
    }

    @Test
    public void stoneCancelReturnIsShown() {
        StonePaymentApp stone = new StonePaymentApp();
        String atk = pagarStone(stone);
        abrir("Stone");

        tocar(R.id.bCancelamento);
        Uri pedido = enviarPeloDialogo(stone, R.id.cupomNumber, atk, R.id.bEnviarCancelamento, false);
        // The cancel deep link carries the key as "atk". A declined cancel shows the aborted
        // toast, and an approved one shows success.
        assertEquals("cancel-app://cancel?returnscheme=cancel-deeplink&atk=" + atk, pedido.toString());
        assertEquals("Cancelamento abortado", ShadowToast.getTextOfLatestToast());

        tocar(R.id.bCancelamento);
        enviarPeloDialogo(stone, R.id.cupomNumber, atk, R.id.bEnviarCancelamento, true);
        assertEquals("Cancelamento realizado com sucesso", ShadowToast.getTextOfLatestToast());

        // Cancelling the same key a second time is expected to fail with the "operation code not
        // found" message.
        tocar(R.id.bCancelamento);
        enviarPeloDialogo(stone, R.id.cupomNumber, atk, R.id.bEnviarCancelamento, true);
        assertEquals("Cancelamento abortado por não encontrar código da operação", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoneReprintReturnIsShown() {
        StonePaymentApp stone = new StonePaymentApp();
        String atk = pagarStone(stone);
        abrir("Stone");

        tocar(R.id.bReimpressao);
        Uri pedido = enviarPeloDialogo(stone, R.id.cupomNumberReprinter, atk, R.id.bReimprimir, true);
        // The reprint deep link carries the key as ATK and asks for the customer's copy with the
        // feedback screen.
        assertEquals("reprinter-app://reprint?SCHEME_RETURN=reprint-deeplink&SHOW_FEEDBACK_SCREEN=true&ATK=" + atk
                + "&TYPE_CUSTOMER=CLIENT", pedido.toString());
        assertEquals("Reimpressão OK", ShadowToast.getTextOfLatestToast());

        tocar(R.id.bReimpressao);
        // A key the Stone app never returned gives "Reimpressão cancelada" even though the answer
        // is approved.
        enviarPeloDialogo(stone, R.id.cupomNumberReprinter, "000000000000000", R.id.bReimprimir, true);
        assertEquals("Reimpressão cancelada", ShadowToast.getTextOfLatestToast());
    }
}
