package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.Configuracoes;
import br.com.drabevex.facilitecpay.webservice.ClientComunicacaoServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import hosts.FaciliteServer;
import hosts.HostApp;

/**
 * The terminal of the sales tests: the store server on loopback with sales 1 (35,90), 2 (80,00
 * open of 120,00) and 3 (12,51, the sandbox decline), the configuration pointing at it, the
 * screens opened as the app opens them, and the payment apps answering what the page asks.
 */
final class Terminal {

    final Application app = RuntimeEnvironment.getApplication();
    final FaciliteServer servidor = new FaciliteServer();
    private final List<ActivityController<?>> telas = new ArrayList<>();
    private boolean fechado;

    Terminal(String integrador, Integer pdv) throws Exception {
        servidor.start(0);
        servidor.adicionarVenda("01", "1", "1001", 1, 35.90, "CARTAO", 35.90);
        servidor.adicionarVenda("01", "2", "1002", 2, 120.00, "CARTAO", 80.00);
        servidor.adicionarVenda("01", "3", "1003", 1, 12.51, "CARTAO", 12.51);
        ConfiguracaoModel c = new ConfiguracaoModel();
        c.setCONF_IP("127.0.0.1");
        c.setCONF_PORTA(String.valueOf(servidor.port()));
        c.setCONF_INTEGRADOR(integrador);
        c.setCONF_TIPORECEBIMENTOS("Recebimento de Vendas");
        c.setCONF_SERVIDOR("FACILITE");
        c.setCONF_PDV(pdv);
        c.setCONF_VISUALIZARPDV(pdv != null);
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        dao.inserir(c);
        // The process-wide settings (and their "server unreachable" flag) outlive a test.
        Field instancia = Configuracoes.class.getDeclaredField("instance");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

    /** Destroys the screens (their receivers go) and stops the server. */
    void fechar() {
        if (!fechado) {
            for (ActivityController<?> tela : telas) {
                tela.pause().stop().destroy();
            }
            servidor.stop();
        }
        fechado = true;
    }

    /** Starts the stopped server again on a free port and writes that port into the configuration row. */
    void reiniciarServidor() throws IOException {
        servidor.start(0);
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        ConfiguracaoModel c = dao.buscarTodos().get(0);
        c.setCONF_PORTA(String.valueOf(servidor.port()));
        dao.alterar(c, false);
    }

    <T extends Activity> T abrir(Class<T> tela, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(tela, intent).setup();
        telas.add(controller);
        aguardarRede();
        return controller.get();
    }

    ActivityController<?> controller(Activity tela) {
        for (ActivityController<?> c : telas) {
            if (c.get() == tela) return c;
        }
        throw new IllegalArgumentException();
    }

    /** Launcher, Entrar, the menu's sales card: the sales list once loaded. */
    ListaVendas abrirLista() throws InterruptedException {
        Login login = abrir(Login.class, null);
        login.findViewById(R.id.btnEntrar).performClick();
        MenuPrincipal menu = abrir(MenuPrincipal.class, shadowOf(login).getNextStartedActivity());
        menu.findViewById(R.id.bRecebimentoVendas).performClick();
        return abrir(ListaVendas.class, shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the n-th sale (from 0) of the list: the payment page it opens, sale loaded. */
    FacilitePayPage abrirVenda(ListaVendas lista, int n) throws InterruptedException {
        RecyclerView vendas = lista.findViewById(R.id.lvVendasParaFinalizacao);
        vendas.scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        vendas.findViewHolderForAdapterPosition(n).itemView.performClick();
        return abrir(FacilitePayPage.class, shadowOf(lista).getNextStartedActivityForResult().intent);
    }

    /** The payment app answers what the page asked of it; the request. */
    Intent responder(HostApp host, Activity tela, boolean aprovar) throws InterruptedException {
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertTrue(host.accepts(pedido));
        HostApp.Answer resposta = host.answer(pedido, aprovar);
        shadowOf(tela).receiveResult(pedido, resposta.resultCode, resposta.data);
        aguardarRede();
        return pedido;
    }

    /** Another terminal takes the sale (status R) straight at the server. */
    void outroTerminalToma(String id) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + servidor.port()
                + "/api/putVendaSelecionada/01/" + id + "/R").openConnection();
        c.setRequestMethod("PUT");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** True when the screen's last request for a result went to that app. */
    static boolean pediu(HostApp host, Activity tela) {
        ShadowActivity.IntentForResult pedido = shadowOf(tela).peekNextStartedActivityForResult();
        return pedido != null && host.accepts(pedido.intent);
    }

    String status(String id) throws JSONException {
        return servidor.venda("01", id).getString("RPAY_STATUS");
    }

    /** The message of the dialog on screen, or null. */
    static String dialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null
                : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper until no request to the server is under way for a while. */
    static void aguardarRede() throws InterruptedException {
        ThreadPoolExecutor fila;
        try {
            Field campo = ClientComunicacaoServer.class.getDeclaredField("fila");
            campo.setAccessible(true);
            fila = (ThreadPoolExecutor) campo.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        long limite = System.currentTimeMillis() + 10_000;
        for (int quieto = 0; quieto < 5; ) {
            assertTrue("servidor sem resposta em 10 s", System.currentTimeMillis() < limite);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quieto = fila.getActiveCount() == 0 ? quieto + 1 : 0;
        }
    }
}
