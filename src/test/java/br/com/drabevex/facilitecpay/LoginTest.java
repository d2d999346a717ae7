/*
 * Tests of the Login launcher: where Entrar leads for each saved configuration, and what the
 * drawer's items do. configurar writes or rewrites the single configuration row and is shared with
 * MenuPrincipalTest. proxima reads the next activity the screen started.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityLoginBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.MercadoPagoPoint;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The launcher and where entering leads. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Saves the configuration row as the configuration screen would: the first time, or again. */
    static ConfiguracaoModel configurar(String servidor, String integrador, String recebimentos) {
        Application app = RuntimeEnvironment.getApplication();
        ConfiguracaoModel c = new ConfiguracaoModel();
        c.setCONF_SERVIDOR(servidor);
        c.setCONF_INTEGRADOR(integrador);
        c.setCONF_TIPORECEBIMENTOS(recebimentos);
        c.setCONF_IP("127.0.0.1");
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        // If a row exists, its CONF_ID is copied, so alterar rewrites that row and there is never
        // a second one. The IP is loopback, and the port is left for callers to set.
        List<ConfiguracaoModel> linhas = dao.buscarTodos();
        if (linhas.isEmpty()) {
            dao.inserir(c);
        } else {
            c.setCONF_ID(linhas.get(0).getCONF_ID());
            dao.alterar(c, false);
        }
        return c;
    }

    /**
     * Each call consumes the started intent it returns, and it returns null when nothing more was
     * started.
     */
    static Intent proxima(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Login abrir() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens Login the way the home screen would, through the package's launch intent, and
        // first checks that this intent really resolves to Login.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Login.class, launcher).setup().get();
    }

    @Test
    public void enteringWithoutConfigurationOpensTheConfigurationScreen() throws Exception {
        // The point SDK starts once a process, and an earlier test of this JVM started it: the
        // Application's start runs again as a new process's would.
        Application app = RuntimeEnvironment.getApplication();
        Field iniciado = MercadoPagoPoint.class.getDeclaredField("SDK_INICIALIZADO");
        iniciado.setAccessible(true);
        ((AtomicBoolean) iniciado.get(null)).set(false);
        app.onCreate();
        assertEquals("com.mercadopago.smartpos", shadowOf(app).getNextStartedService().getPackage());

        Login login = abrir();
        // No configuration row is saved in this test, so Entrar leads to Configuracao.
        login.findViewById(R.id.btnEntrar).performClick();
        assertEquals(Configuracao.class.getName(), proxima(login).getComponent().getClassName());
    }

    @Test
    public void enteringOpensTheMenuOrTheInperaReceivables() {
        // With FACILITE, Entrar opens MenuPrincipal carrying the USUARIOLOGADO extra.
        configurar("FACILITE", "L400-Rede", "Recebimento de Vendas");
        Login login = abrir();
        login.findViewById(R.id.btnEntrar).performClick();
        Intent menu = proxima(login);
        assertEquals(MenuPrincipal.class.getName(), menu.getComponent().getClassName());
        assertTrue(menu.hasExtra("USUARIOLOGADO"));

        // The same Login instance, clicked again after the row becomes INPERA, opens
        // ListaRecebimentosInpera. This shows the row is read on each click, not only when the
        // screen is created.
        configurar("INPERA", "L400-Rede", "Recebimento de Vendas");
        login.findViewById(R.id.btnEntrar).performClick();
        assertEquals(ListaRecebimentosInpera.class.getName(), proxima(login).getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheConfigurationAndLeaves() {
        Login login = abrir();
        // The binding is attached to the existing drawer root to reach navView;
        // performIdentifierAction fires an item as if it had been chosen.
        ActivityLoginBinding tela = ActivityLoginBinding.bind(login.findViewById(R.id.drawer_layout));
        tela.navView.getMenu().performIdentifierAction(R.id.nav_configuracoes, 0);
        assertEquals(Configuracao.class.getName(), proxima(login).getComponent().getClassName());

        // Sair finishes the screen without starting anything. The Configuracao intent was already
        // consumed above, so proxima returns null.
        tela.navView.getMenu().performIdentifierAction(R.id.nav_sair, 0);
        assertTrue(login.isFinishing());
        assertNull(proxima(login));
    }
}
