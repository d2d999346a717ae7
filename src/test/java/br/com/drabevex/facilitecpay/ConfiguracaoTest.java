/*
 * Drives the Configuracao screen under Robolectric. The first test fills the text fields, the
 * switch and the spinners, saves twice, and reads the stored rows back through ConfiguracaoDAO. It
 * checks that the second save changed the same single row and that a freshly opened screen shows
 * the saved values. The second test points the screen at a FaciliteServer on this machine and
 * presses the connection test, once while the server runs and once after it stops. It expects a
 * different toast each time.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;

import java.util.List;

import hosts.FaciliteServer;

/** The configuration screen saves the row the other screens read, and tests the server. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

    /**
     * Selects the entry whose item equals the text. When several match, the last one stays
     * selected. When none matches, the spinner keeps its current selection, so a mistyped label
     * goes unnoticed until the stored value is asserted.
     */
    private static void escolher(Configuracao tela, int spinner, String valor) {
        Spinner s = tela.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).equals(valor)) s.setSelection(i);
        }
    }

    private static void digitar(Configuracao tela, int campo, String texto) {
        ((EditText) tela.findViewById(campo)).setText(texto);
    }

    @Test
    public void savingTheConfigurationAndReadingItBack() {
        Configuracao tela = Robolectric.buildActivity(Configuracao.class).setup().get();
        digitar(tela, R.id.editIPServidor, "10.0.0.5");
        digitar(tela, R.id.editPortaServidor, "8080");
        digitar(tela, R.id.editNumeroPDV, "7");
        digitar(tela, R.id.editTokenInpera, "abc");
        ((android.widget.CompoundButton) tela.findViewById(R.id.switchCompatVisualizarPDV)).setChecked(true);
        escolher(tela, R.id.spinnerIntegrador, "Rede-N960K");
        escolher(tela, R.id.spinnerRecebimentos, "Recebimento de Comandas/Mesas");
        escolher(tela, R.id.spinnerServidor, "INPERA");
        escolher(tela, R.id.spinnerAmbiente, "Produção");
        tela.findViewById(R.id.btnGravarParametros).performClick();
        // Only the first save is checked by toast; the second is checked through the stored row.
        assertEquals(tela.getString(R.string.configuracao_registrada), ShadowToast.getTextOfLatestToast());

        // A second save changes the same row.
        digitar(tela, R.id.editPortaServidor, "9090");
        tela.findViewById(R.id.btnGravarParametros).performClick();
        // Reads the database the screen wrote to, bypassing the screen, so the assertions see what
        // was actually stored.
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(tela, null));
        dao.setContext(tela);
        List<ConfiguracaoModel> linhas = dao.buscarTodos();
        // Exactly one row after two saves: the second save updated the port on the existing row
        // instead of adding a row.
        assertEquals(1, linhas.size());
        ConfiguracaoModel c = linhas.get(0);
        assertEquals("10.0.0.5", c.getCONF_IP());
        assertEquals("9090", c.getCONF_PORTA());
        // The PDV number typed as the text "7" comes back as the Integer 7.
        assertEquals(Integer.valueOf(7), c.getCONF_PDV());
        assertTrue(c.getCONF_VISUALIZARPDV());
        assertEquals("Rede-N960K", c.getCONF_INTEGRADOR());
        assertEquals("Recebimento de Comandas/Mesas", c.getCONF_TIPORECEBIMENTOS());
        assertEquals("INPERA", c.getCONF_SERVIDOR());
        assertEquals("Produção", c.getCONF_AMBIENTE());
        assertEquals("abc", c.getCONF_TOKEN_INPERA());

        // Opened again, the screen shows what was saved.
        Configuracao outra = Robolectric.buildActivity(Configuracao.class).setup().get();
        // A new instance of the screen fills its fields from the stored row: the port typed last
        // and the spinner choice.
        assertEquals("9090", ((EditText) outra.findViewById(R.id.editPortaServidor)).getText().toString());
        assertEquals("Rede-N960K", ((Spinner) outra.findViewById(R.id.spinnerIntegrador)).getSelectedItem());
    }

    @Test
    public void theConnectionTestSaysWhetherTheServerAnswered() throws Exception {
        FaciliteServer servidor = new FaciliteServer();
        // Started on port 0; port() then gives the port actually used, which is typed into the
        // screen.
        servidor.start(0);
        Configuracao tela = Robolectric.buildActivity(Configuracao.class).setup().get();
        digitar(tela, R.id.editIPServidor, "127.0.0.1");
        digitar(tela, R.id.editPortaServidor, String.valueOf(servidor.port()));
        // The answer arrives later than the click, so aguardarToast waits for a new toast instead
        // of reading the latest one at once.
        tela.findViewById(R.id.btnTestarConexao).performClick();
        assertEquals(tela.getString(R.string.comunicacao_sucesso), aguardarToast());

        // The same screen and address are tested again after the server is gone, so only the
        // server's presence changes the outcome.
        servidor.stop();
        tela.findViewById(R.id.btnTestarConexao).performClick();
        assertEquals(tela.getString(R.string.erro_comunicao_servidor), aguardarToast());
    }

    /**
     * Counts the toasts shown so far, then polls up to 500 times at 10 ms each, about five
     * seconds. Each pass runs pending main-looper tasks so that a toast posted from elsewhere can
     * appear. If no new toast appears, it returns the older latest text and the caller's assertion
     * fails on that content.
     */
    private static String aguardarToast() throws InterruptedException {
        int antes = ShadowToast.shownToastCount();
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == antes; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
