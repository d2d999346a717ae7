/*
 * Tests of the ListaVendas screen through Terminal, which runs a FaciliteServer seeded with sales
 * 1, 2 and 3 and points the configuration at it. Each step changes the server: another terminal
 * takes a sale, a sale is added, or the server stops or restarts. The step then triggers a reload
 * by menu tap, swipe or pause and resume, and waits with Terminal.aguardarRede before checking the
 * total text and the local sales copy.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.model.VendasModel;

import java.lang.reflect.Field;
import java.util.List;

/** The sales list, reached from the launcher and the menu, against the store server. */
@RunWith(RobolectricTestRunner.class)
public class ListaVendasTest {

    private Terminal t;

    @After
    public void fechar() {
        t.fechar();
    }

    private static String total(ListaVendas lista) {
        return ((TextView) lista.findViewById(R.id.TotalVendas)).getText().toString();
    }

    /**
     * The local copy of the sales stored under company "01".
     */
    private List<VendasModel> locais() {
        return new VendasDAO(new Conexao().retornaConexao(t.app, null)).buscarTodos("01");
    }

    @Test
    public void refreshesKeepTheListInStepAndATapOpensThePaymentPage() throws Exception {
        t = new Terminal("GPOS700-Rede", null);
        ListaVendas lista = t.abrirLista();
        assertEquals("3 Vendas", total(lista));

        // Sale 1 gets status R at the server, so the refresh drops it: 3 sales become 2, and the
        // first local row is sale 2.
        t.outroTerminalToma("1");
        shadowOf(lista).clickMenuItem(R.id.menu_item_refresh);
        Terminal.aguardarRede();
        assertEquals("2 Vendas", total(lista));
        assertEquals(2, locais().size());
        assertEquals("2", locais().get(0).getRPAY_ID());

        t.outroTerminalToma("2");
        // SwipeRefreshLayout's listener is read through reflection so onRefresh can be called
        // directly, the same path a swipe gesture takes.
        Field ouvinte = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ouvinte.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) ouvinte.get(lista.findViewById(R.id.swipeContainer))).onRefresh();
        Terminal.aguardarRede();
        assertEquals("1 Venda", total(lista));

        // Sale 4 is added, and a pause and resume reload the list from 1 to 2 sales. Sale 4 ends
        // up at position 1, which the tap below opens.
        t.servidor.adicionarVenda("01", "4", "1004", 1, 10.0, "CARTAO", 10.0);
        t.controller(lista).pause().resume();
        Terminal.aguardarRede();
        assertEquals("2 Vendas", total(lista));

        FacilitePayPage pagina = t.abrirVenda(lista, 1);
        assertEquals("4", ((VendasModel) pagina.getIntent().getSerializableExtra("VENDA")).getRPAY_ID());
    }

    @Test
    public void withPdvShownOnlyThatPdvsSalesAreListed() throws Exception {
        // With PDV 2 set and shown, only sale 1002, the one created with PDV 2, is listed.
        t = new Terminal("GPOS700-Rede", 2);
        ListaVendas lista = t.abrirLista();
        assertEquals("1 Venda", total(lista));
        assertEquals("1002", locais().get(0).getRPAY_PEDIDO());
    }

    @Test
    public void serverDownShowsTheOfflineBarAndTheDialogOnce() throws Exception {
        t = new Terminal("GPOS700-Rede", null);
        // With the server stopped before the list opens, the offline bar and the error dialog both
        // show. A second failed refresh keeps the bar but shows no dialog. After a restart on a
        // new port, the bar hides and all 3 sales return.
        t.servidor.stop();
        ListaVendas lista = t.abrirLista();
        View barra = lista.findViewById(R.id.llOff);
        assertEquals(View.VISIBLE, barra.getVisibility());
        assertEquals(t.app.getString(R.string.erro_comunicao_servidor), Terminal.dialogo());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(lista).clickMenuItem(R.id.menu_item_refresh);
        Terminal.aguardarRede();
        assertNull(Terminal.dialogo());
        assertEquals(View.VISIBLE, barra.getVisibility());

        t.reiniciarServidor();
        shadowOf(lista).clickMenuItem(R.id.menu_item_refresh);
        Terminal.aguardarRede();
        assertEquals(View.GONE, barra.getVisibility());
        assertEquals("3 Vendas", total(lista));
    }
}
