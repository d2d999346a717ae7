package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hosts.ElginPayApp;

/** The menu's cards by receipt kind, and where each leads by integrator. */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalTest {

    private MenuPrincipal abrir(String integrador, String recebimentos) {
        LoginTest.configurar("FACILITE", integrador, recebimentos);
        return Robolectric.buildActivity(MenuPrincipal.class,
                new Intent().putExtra("USUARIOLOGADO", "")).setup().get();
    }

    private Intent operacoes(String integrador) {
        MenuPrincipal menu = abrir(integrador, "Recebimento de Vendas");
        menu.findViewById(R.id.bOperacoes).performClick();
        return LoginTest.proxima(menu);
    }

    @Test
    public void theCardsFollowTheReceiptKind() {
        MenuPrincipal vendas = abrir("L400-Rede", "Recebimento de Vendas");
        assertEquals(View.GONE, vendas.findViewById(R.id.bRecebimentoComanda).getVisibility());
        vendas.findViewById(R.id.bRecebimentoVendas).performClick();
        assertEquals(ListaVendas.class.getName(), LoginTest.proxima(vendas).getComponent().getClassName());
    }

    @Test
    public void theComandasCardOpensTheLocalComandas() {
        MenuPrincipal comandas = abrir("L400-Rede", "Recebimento de Comandas/Mesas");
        assertEquals(View.GONE, comandas.findViewById(R.id.bRecebimentoVendas).getVisibility());
        comandas.findViewById(R.id.bRecebimentoComanda).performClick();
        Intent lista = LoginTest.proxima(comandas);
        assertEquals(ListaComandas.class.getName(), lista.getComponent().getClassName());

        ActivityController<ListaComandas> tela = Robolectric.buildActivity(ListaComandas.class, lista).setup();
        assertEquals(tela.get().getString(R.string.zero_comandas),
                ((TextView) tela.get().findViewById(R.id.TotalComandas)).getText().toString());
        org.robolectric.Shadows.shadowOf(tela.get()).clickMenuItem(android.R.id.home);
        assertTrue(tela.get().isFinishing());
    }

    @Test
    public void operationsFollowTheIntegrator() {
        for (String rede : new String[]{"GPOS700-Rede", "L400-Rede", "Rede-N960K", "Stone"}) {
            assertEquals(rede, Operacoes.class.getName(), operacoes(rede).getComponent().getClassName());
        }
        assertTrue(new ElginPayApp().accepts(operacoes("Elgin Pay")));
        assertNull(operacoes("Outro"));
    }
}
