/*
 * Robolectric tests of the ListaRecebimentosInpera screen, run against an ApiGenericaServer on a
 * free local port. The server accepts one token and is seeded with three RECEBIMENTOSPAY rows, two
 * of them with status R, plus one PARAMG row. Each test saves a configuration row naming the
 * INPERA server and a token, then builds the screen. It then polls the main thread with awaitMain
 * until the total text or the offline bar matches. Rows are changed on the server between steps,
 * and the screen must reflect them after a refresh tap or after five seconds of looper time.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static rede.smartrede.SdkTestSupport.awaitMain;
import static rede.smartrede.SdkTestSupport.crossProcess;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.service.SmartPosRedeMonitorService;
import hosts.ApiGenericaServer;
import hosts.HostApp;
import hosts.RedePaymentApp;
import rede.smartrede.SdkTestSupport;

/** The receivables of the SQL API: listed, refreshed, the API down, a refused token, one paid. */
@RunWith(RobolectricTestRunner.class)
public class ListaRecebimentosInperaTest {

    /**
     * The only token the server accepts; any other token, as in
     * refusedTokenIsClearedAndLoginComesBack, is expected to send the screen back to Login.
     */
    private static final String TOKEN = "token-teste";
    /**
     * The four placeholders are the order, the sale total, the value and the status; the PDV is
     * fixed at 1 and the charge at 'CARTAO'. Only rows with status R are counted, so the seed of
     * 2001 R, 2002 R and 1999 F opens as "2 Recebimentos".
     */
    private static final String RECEBIMENTO = "insert into \"principal\".\"RECEBIMENTOSPAY\" (\"RPAY_PEDIDO\", \"RPAY_PDV\","
            + " \"RPAY_TOTALVENDA\", \"RPAY_COBRANCA\", \"RPAY_VALOR\", \"RPAY_STATUS\") values (?, 1, ?, 'CARTAO', ?, ?)";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiGenericaServer api = new ApiGenericaServer();
    private ConfiguracaoDAO configuracaoDAO;
    private ActivityController<ListaRecebimentosInpera> tela;

    @Before
    public void iniciar() throws Exception {
        SdkTestSupport.resetSdk();
        // Port 0 lets the server take a free port, so parallel or repeated runs do not collide;
        // the SDK is reset first so no payment state carries over from an earlier test.
        api.acceptToken(TOKEN).start(0).install();
        api.sql(RECEBIMENTO, "2001", 49.90, 49.90, "R");
        api.sql(RECEBIMENTO, "2002", 15.00, 15.00, "R");
        api.sql(RECEBIMENTO, "1999", 20.00, 20.00, "F");
        // The first test expects SmartPosRedeMonitorService to be started once the list has loaded
        // with this row present.
        api.sql("insert into \"principal\".\"PARAMG\" values (2, 'SMARTPOS REDE')");
        // Kept as a field so abrir can write the configuration row and the refused-token test can
        // read the cleared token back.
        configuracaoDAO = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        configuracaoDAO.setContext(app);
    }

    @After
    public void parar() throws Exception {
        // tela stays null when a test never reached abrir. The screen is torn down before the
        // server stops, and only then does the test wait for the SDK's device binds to finish.
        if (tela != null) {
            tela.pause().stop().destroy();
        }
        api.stop();
        SdkTestSupport.awaitDeviceBinds();
    }

    /**
     * The row is inserted before setup() runs create, start and resume, so the screen already
     * finds the INPERA server, the token and the integrator when it starts.
     */
    private ListaRecebimentosInpera abrir(String token) {
        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_SERVIDOR("INPERA");
        configuracao.setCONF_TOKEN_INPERA(token);
        configuracao.setCONF_INTEGRADOR("GPOS700-Rede");
        configuracaoDAO.inserir(configuracao);
        tela = Robolectric.buildActivity(ListaRecebimentosInpera.class).setup();
        return tela.get();
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheReceivablesRefreshesThemAndStartsThePrintServiceAfterParamg() throws Exception {
        ListaRecebimentosInpera lista = abrir(TOKEN);

        // The label switches between plural and singular: "2 Recebimentos" here, "1 Recebimento"
        // once a single row is left.
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("2 Recebimentos"));
        awaitMain(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(SmartPosRedeMonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Order 2003 with status R joins the two open rows, so after the refresh tap the count
        // goes from 2 to 3.
        api.sql(RECEBIMENTO, "2003", 8.00, 8.00, "R");
        shadowOf(lista).clickMenuItem(R.id.menu_item_refresh);
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("3 Recebimentos"));

        // Every order except 2002 becomes F, so 2001 and 2003 leave the list (1999 was already F),
        // leaving one. No refresh is tapped: five seconds of main looper time let the screen's own
        // reload pick up the change.
        api.sql("update \"principal\".\"RECEBIMENTOSPAY\" set \"RPAY_STATUS\" = 'F' where \"RPAY_PEDIDO\" <> '2002'");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("1 Recebimento"));
    }

    @Test
    public void apiDownShowsTheOfflineBarUntilAPollGetsThrough() throws Exception {
        // With the server down before the screen opens, the first load fails and the offline bar
        // with the server-communication message must show.
        api.stop();
        ListaRecebimentosInpera lista = abrir(TOKEN);

        awaitMain(() -> lista.findViewById(R.id.llOff).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.erro_comunicao_servidor), texto(lista, R.id.tvMensagemErro));

        // The server comes back on a new free port. The next reload within five seconds must both
        // fill the list and hide the bar.
        api.start(0).install();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("2 Recebimentos")
                && lista.findViewById(R.id.llOff).getVisibility() == View.GONE);
    }

    @Test
    public void refusedTokenIsClearedAndLoginComesBack() throws Exception {
        // The server refuses this token. The screen must finish, open Login and save the token as
        // an empty string in the configuration row.
        ListaRecebimentosInpera lista = abrir("token-vencido");

        awaitMain(lista::isFinishing);

        assertEquals(Login.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", configuracaoDAO.buscarTodos().get(0).getCONF_TOKEN_INPERA());
    }

    @Test
    public void paidReceivableIsMarkedOnTheApiAndLeavesTheList() throws Exception {
        ListaRecebimentosInpera lista = abrir(TOKEN);
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("2 Recebimentos"));

        RecyclerView recebimentos = lista.findViewById(R.id.lvVendasParaFinalizacao);
        // Position 0 holds order 2001, as checked on the sale carried in the request's "VENDA"
        // extra.
        recebimentos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(lista).getNextStartedActivityForResult();
        // The list is paused and stopped, as it would be behind the payment page, and is restarted
        // only after the payment is done.
        tela.pause().stop();
        VendasModel recebimento = (VendasModel) pedido.intent.getSerializableExtra("VENDA");
        assertEquals("2001", recebimento.getRPAY_PEDIDO());
        FacilitePayPage pagina = Robolectric.buildActivity(FacilitePayPage.class, pedido.intent).setup().get();
        VendasDAO vendasDAO = new VendasDAO(new Conexao().retornaConexao(app, null));
        // The page is considered loaded once the sale is stored locally under company "01" with
        // the receivable's id; only then are its state and the value shown, "49,90" with a comma,
        // checked.
        awaitMain(() -> vendasDAO.buscarVendaSelecionada("01", recebimento.getRPAY_ID()) != null);
        assertFalse(pagina.isFinishing());
        assertEquals("49,90", texto(pagina, R.id.editTextInputValue));

        pagina.findViewById(R.id.buttonSendTransactionTEF).performClick();
        ShadowActivity.IntentForResult cobranca = shadowOf(pagina).getNextStartedActivityForResult();
        // The request and the answer both pass through crossProcess on their way between the page
        // and the Rede app. The Rede app is told to approve.
        HostApp.Answer resposta = new RedePaymentApp().answer(crossProcess(cobranca.intent), true);
        shadowOf(pagina).receiveResult(cobranca.intent, resposta.resultCode, crossProcess(resposta.data));
        awaitMain(pagina::isFinishing);

        // The paid row on the API must carry status F, the Rede app's card issuer and
        // authorization code 000001.
        JSONObject pago = api.consulta("select * from \"principal\".\"RECEBIMENTOSPAY\" where \"RPAY_PEDIDO\" = '2001'").getJSONObject(0);
        assertEquals("F", pago.getString("RPAY_STATUS"));
        assertEquals(RedePaymentApp.CARD_ISSUER, pago.getString("RPAY_TIPOOPERACAOTEF"));
        assertEquals("000001", pago.getString("RPAY_CAUTCARTAO"));

        // The list is restarted, given the page's result under the original request code, and only
        // then resumed. This is the order in which a returning activity sees it. Only 2002
        // remains.
        tela.restart();
        shadowOf(lista).callOnActivityResult(pedido.requestCode, shadowOf(pagina).getResultCode(), shadowOf(pagina).getResultIntent());
        tela.resume();
        awaitMain(() -> texto(lista, R.id.TotalVendas).equals("1 Recebimento"));
        assertEquals("2002", texto(lista, R.id.tvNumeroVenda));
    }
}
