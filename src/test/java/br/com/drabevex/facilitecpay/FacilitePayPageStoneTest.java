/*
 * Exercises FacilitePayPage with the Stone integrator under Robolectric. Each test starts a
 * FaciliteServer with two open sales and stores a configuration row pointing at it with integrator
 * Stone, which the page reads on opening. Two tests check activation on opening: with no activated
 * user a progress dialog runs and the refusal is logged, while an already activated user skips it.
 * The payment tests open a sale, press send and wait for the sale to be taken. They then let
 * StonePaymentApp answer the outgoing intent and hand its deep link back to the page through
 * newIntent. Finally they check the server's sale.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rede.smartrede.SdkTestSupport.awaitMain;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import hosts.FaciliteServer;
import hosts.HostApp;
import hosts.StonePaymentApp;
import stone.application.StoneStart;
import stone.application.interfaces.StoneCallbackInterface;
import stone.providers.ActiveApplicationProvider;
import stone.utils.Stone;

/** The payment page with the Stone integrator: activation on opening, payment by deep link. */
@RunWith(RobolectricTestRunner.class)
public class FacilitePayPageStoneTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server per test instance, stopped in parar after every test so the next start gets a
     * fresh one.
     */
    private final FaciliteServer servidor = new FaciliteServer();
    /**
     * Stands in for the Stone app: it checks an outgoing intent and builds the deep-link answer
     * the page receives.
     */
    private final StonePaymentApp stone = new StonePaymentApp();

    @Before
    public void configurarStone() throws Exception {
        servidor.start(0);
        // Two open sales of company 01: id 1 for 35.90 and id 3 for 12.51, each fully paid by
        // card.
        servidor.adicionarVenda("01", "1", "1001", 1, 35.90, "CARTAO", 35.90);
        servidor.adicionarVenda("01", "3", "1003", 1, 12.51, "CARTAO", 12.51);
        // Only the address, port and integrator are set; the page reads this row to reach the
        // server and choose the Stone flow.
        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_IP("127.0.0.1");
        configuracao.setCONF_PORTA(String.valueOf(servidor.port()));
        configuracao.setCONF_INTEGRADOR("Stone");
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        dao.inserir(configuracao);
    }

    @After
    public void parar() {
        servidor.stop();
    }

    /**
     * The refusal counts as logged when any ERROR-level entry exists under the tag "ativação".
     */
    private boolean ativacaoRecusadaLogada() {
        return ShadowLog.getLogsForTag("ativação").stream().anyMatch(l -> l.type == Log.ERROR);
    }

    @Test
    public void withNoActivatedUserTheActivationDialogRunsAndItsRefusalIsLogged() {
        // Nothing is activated beforehand here, so opening the page starts the activation. Idling
        // the main looper lets its answer arrive and close the dialog.
        Robolectric.buildActivity(FacilitePayPage.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The activation's progress dialog was shown, and closed with its answer.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo instanceof ProgressDialog);
        assertEquals("Aguarde", shadowOf(dialogo).getTitle().toString());
        assertFalse(dialogo.isShowing());
        // The page's placeholder Stone code is no configured code: the activation refuses it.
        assertTrue(ativacaoRecusadaLogada());
        // With the activation refused, StoneStart.init still gives null, meaning no user session
        // was set up.
        assertNull(StoneStart.init(app, Collections.emptyMap()));
    }

    @Test
    public void withAnActivatedUserNoActivationRuns() {
        // Activates a user from an unrelated activity with callbacks that do nothing. The dialogs
        // shown so far are counted afterwards so that opening the page can be checked to add none.
        Activity outra = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveApplicationProvider ativacao = new ActiveApplicationProvider(outra);
        ativacao.setConnectionCallback(new StoneCallbackInterface() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        // The code is passed as it stands.
        ativacao.activate("206192723");
        shadowOf(Looper.getMainLooper()).idle();
        int dialogos = ShadowDialog.getShownDialogs().size();

        Robolectric.buildActivity(FacilitePayPage.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Same dialog count as before opening: the page started no activation dialog because a
        // user model already existed.
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
        assertFalse(ativacaoRecusadaLogada());
        assertTrue(Stone.hasUserModel());
    }

    /** Opens the page for a sale of the store server and waits until it has loaded it. */
    private ActivityController<FacilitePayPage> abrirVenda(String id, double valor) throws Exception {
        // The sale passed in the VENDA extra carries only company, id and value; the page loads
        // the rest from the server.
        VendasModel venda = new VendasModel();
        venda.setRPAY_EMPRESA("01");
        venda.setRPAY_ID(id);
        venda.setRPAY_VALOR(valor);
        ActivityController<FacilitePayPage> pagina = Robolectric.buildActivity(FacilitePayPage.class,
                new Intent(app, FacilitePayPage.class).putExtra("VENDA", venda)).setup();
        // The page stores the sale locally once it has loaded it, so a non-null local status is
        // the signal that opening finished.
        awaitMain(() -> statusLocal(id) != null);
        return pagina;
    }

    /**
     * Gives null while the sale has no local row, which abrirVenda uses as "not loaded yet".
     */
    private String statusLocal(String id) {
        VendasDAO dao = new VendasDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        VendasModel venda = dao.buscarVendaSelecionada("01", id);
        return venda == null ? null : venda.getRPAY_STATUS();
    }

    /** Sends the payment, lets the Stone app answer it and delivers its return link to the page. */
    private Uri pagar(ActivityController<FacilitePayPage> pagina, String id) throws Exception {
        pagina.get().findViewById(R.id.buttonSendTransactionTEF).performClick();
        // The payment intent the page started; the Stone app has not seen it yet.
        Intent pedido = shadowOf(app).getNextStartedActivity();
        // Sending takes the sale (R) on the server while the Stone app runs.
        awaitMain(() -> "R".equals(statusLocal(id)));
        assertTrue(stone.accepts(pedido));
        HostApp.Answer resposta = stone.answer(pedido, true);
        // Delivers the answer as the Stone app's return link would reach the running page; the
        // looper is idled so the page handles it before the asserts.
        pagina.newIntent(resposta.deepLink);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("deeplink", resposta.deepLink.getData().getScheme());
        return pedido.getData();
    }

    @Test
    public void approvedStonePaymentFinalizesTheSaleWithItsTransactionKey() throws Exception {
        ActivityController<FacilitePayPage> pagina = abrirVenda("1", 35.90);
        // The store option with 3 installments becomes a CREDIT request with installment_type
        // MERCHANT. Its amount of 3590 is 35.90 in cents.
        pagina.get().findViewById(R.id.buttonStoreOption).performClick();
        ((android.widget.EditText) pagina.get().findViewById(R.id.editTextInputNumberOfInstallments)).setText("3");

        Uri pedido = pagar(pagina, "1");
        assertEquals("payment-app://pay?return_scheme=deeplink&amount=3590&transaction_type=CREDIT"
                + "&installment_count=3&installment_type=MERCHANT", pedido.toString());

        // On approval the page finishes by itself. The server sale is then F and holds the brand,
        // the PAN and a 15-digit key in RPAY_CAUTCARTAO.
        awaitMain(() -> pagina.get().isFinishing());
        JSONObject venda = servidor.venda("01", "1");
        assertEquals("F", venda.getString("RPAY_STATUS"));
        assertEquals(StonePaymentApp.BRAND, venda.getString("RPAY_TIPOOPERACAOTEF"));
        assertEquals(StonePaymentApp.PAN, venda.getString("RPAY_ADMINISTRADORA"));
        assertTrue(venda.getString("RPAY_CAUTCARTAO").matches("[0-9]{15}"));
    }

    @Test
    public void declinedStonePaymentLeavesTheSaleOpenAndSaysWhy() throws Exception {
        ActivityController<FacilitePayPage> pagina = abrirVenda("3", 12.51);
        // Sale 3 is paid by debit and the Stone app declines it.
        pagina.get().findViewById(R.id.buttonDebitOption).performClick();

        assertEquals("DEBIT", pagar(pagina, "3").getQueryParameter("transaction_type"));

        // A decline shows the reason, keeps the page open and leaves the sale taken (R) on the
        // server, so it can be tried again.
        assertEquals("Transação negada", ShadowToast.getTextOfLatestToast());
        assertFalse(pagina.get().isFinishing());
        assertEquals("R", servidor.venda("01", "3").getString("RPAY_STATUS"));
    }
}
