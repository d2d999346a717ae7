/*
 * Tests of MenuPrincipal: which receipt card is visible for the configured kind, the comandas card
 * through to a loaded ListaComandas, and which screen Operações opens for each integrator. Each
 * test rewrites the configuration row with LoginTest.configurar, then builds the menu with an
 * empty USUARIOLOGADO extra.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.databinding.CardViewComandasParaFinalizacaoBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;

import hosts.ElginPayApp;
import hosts.FaciliteServer;

/** The menu's cards by receipt kind, and where each leads by integrator. */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    /**
     * The row is saved before setup, so the menu is created with the given integrator and receipt
     * kind.
     */
    private MenuPrincipal abrir(String integrador, String recebimentos) {
        LoginTest.configurar("FACILITE", integrador, recebimentos);
        return Robolectric.buildActivity(MenuPrincipal.class,
                new Intent().putExtra("USUARIOLOGADO", "")).setup().get();
    }

    /**
     * Returns the intent started by the Operações button, or null when the button started nothing.
     */
    private Intent operacoes(String integrador) {
        MenuPrincipal menu = abrir(integrador, "Recebimento de Vendas");
        menu.findViewById(R.id.bOperacoes).performClick();
        return LoginTest.proxima(menu);
    }

    @Test
    public void theCardsFollowTheReceiptKind() {
        MenuPrincipal vendas = abrir("L400-Rede", "Recebimento de Vendas");
        // With receipts by sale, the comanda card is hidden and the sales card opens ListaVendas.
        assertEquals(View.GONE, vendas.findViewById(R.id.bRecebimentoComanda).getVisibility());
        vendas.findViewById(R.id.bRecebimentoVendas).performClick();
        assertEquals(ListaVendas.class.getName(), LoginTest.proxima(vendas).getComponent().getClassName());
    }

    @Test
    public void theComandasCardListsTheServersComandasOfTheChosenType() throws Exception {
        // Two comanda types, with comandas 15 and 16 of type 1 and comanda 30 of type 2, on a
        // server at a free port.
        FaciliteServer servidor = new FaciliteServer();
        servidor.start(0);
        servidor.adicionarTipoComanda("1", "Comandas");
        servidor.adicionarTipoComanda("2", "Mesas");
        servidor.adicionarComanda("01", "1", "15", "4", "Ana", 87.50, 20.00);
        servidor.adicionarComanda("01", "1", "16", "7", "Bruno", 42.00, 0);
        servidor.adicionarComanda("01", "2", "30", "12", "Carla", 150.00, 50.00);
        MenuPrincipal menu = abrir("L400-Rede", "Recebimento de Comandas/Mesas");
        assertEquals(View.GONE, menu.findViewById(R.id.bRecebimentoVendas).getVisibility());
        // configurar returns the model with the row's id, so setting the port and calling alterar
        // points that same row at the server. This happens after the menu opened but before the
        // card is tapped.
        ConfiguracaoModel c = LoginTest.configurar("FACILITE", "L400-Rede", "Recebimento de Comandas/Mesas");
        c.setCONF_PORTA(String.valueOf(servidor.port()));
        new ConfiguracaoDAO(new Conexao().retornaConexao(menu, null)).alterar(c, false);
        menu.findViewById(R.id.bRecebimentoComanda).performClick();
        Intent lista = LoginTest.proxima(menu);
        assertEquals(ListaComandas.class.getName(), lista.getComponent().getClassName());

        ListaComandas tela = Robolectric.buildActivity(ListaComandas.class, lista).setup().get();
        Terminal.aguardarRede();
        Spinner tipos = tela.findViewById(R.id.spinnerTipoComanda);
        assertEquals(2, tipos.getCount());
        // Type 1 is selected first and has two comandas. The first card reads comanda 15, table 4,
        // Ana, and 67.50, which matches 87.50 minus 20.00.
        assertEquals("2 Comandas", ((TextView) tela.findViewById(R.id.TotalComandas)).getText().toString());
        CardViewComandasParaFinalizacaoBinding card = CardViewComandasParaFinalizacaoBinding.bind(
                ((RecyclerView) tela.findViewById(R.id.lvComandasParaFinalizacao)).getChildAt(0));
        assertEquals("15 Mesa: 4 Ana R$ 67.50", card.tvNumeroComanda.getText() + " " + card.tvMesa.getText()
                + " " + card.tvCliente.getText() + " " + card.tvValorAReceber.getText());

        // Index 1 is the second type added, "Mesas", whose only comanda is 30 for Carla.
        tipos.setSelection(1);
        Terminal.aguardarRede();
        assertEquals("1 Comanda", ((TextView) tela.findViewById(R.id.TotalComandas)).getText().toString());
        card = CardViewComandasParaFinalizacaoBinding.bind(
                ((RecyclerView) tela.findViewById(R.id.lvComandasParaFinalizacao)).getChildAt(0));
        assertEquals("30 Carla", card.tvNumeroComanda.getText() + " " + card.tvCliente.getText());
        servidor.stop();
    }

    @Test
    public void operationsFollowTheIntegrator() {
        // All four integrators open Operacoes. Elgin Pay starts an intent that ElginPayApp
        // accepts, and an unknown integrator starts nothing.
        for (String rede : new String[]{"GPOS700-Rede", "L400-Rede", "Rede-N960K", "Stone"}) {
            assertEquals(rede, Operacoes.class.getName(), operacoes(rede).getComponent().getClassName());
        }
        assertTrue(new ElginPayApp().accepts(operacoes("Elgin Pay")));
        assertNull(operacoes("Outro"));
    }
}
