package br.com.drabevex.facilitecpay.ElginPayController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.drabevex.facilitecpay.FacilitePayPage;
import br.com.drabevex.facilitecpay.util.FuncoesUtil;

import java.lang.reflect.Field;

import hosts.ElginPayApp;
import hosts.HostApp;

/** A payment started through ElginPayService comes back from the Elgin Pay app to onRetorno. */
@RunWith(RobolectricTestRunner.class)
public class ElginPayServiceTest {

    private final ElginPayApp elginPay = new ElginPayApp();
    private AppCompatActivity tela;

    @Before
    public void abrirTela() throws Exception {
        tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // onRetorno answers on the payment page's context, which its onCreate keeps.
        paginaAtual(tela);
        FuncoesUtil.retornoElgin = null;
    }

    @After
    public void fecharTela() throws Exception {
        paginaAtual(null);
    }

    private static void paginaAtual(Object contexto) throws Exception {
        Field ctx = FacilitePayPage.class.getDeclaredField("ctx");
        ctx.setAccessible(true);
        ctx.set(null, contexto);
    }

    private Intent pagarNoCredito(String valor, boolean aprovar) {
        new ElginPayService(tela).IniciarPagamentoCredito(valor, 2, 3);
        Intent pedido = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertTrue(elginPay.accepts(pedido));
        HostApp.Answer resposta = elginPay.answer(pedido, aprovar);
        shadowOf(tela).receiveResult(pedido, resposta.resultCode, resposta.data);
        shadowOf(Looper.getMainLooper()).idle();
        return pedido;
    }

    @Test
    public void approvedPaymentReachesOnRetorno() {
        Intent pedido = pagarNoCredito("1.234,56", true);

        assertEquals("123456", pedido.getStringExtra(ElginPayService.EXTRA_VALOR));
        assertFalse(FuncoesUtil.retornoElgin.getCodigoAutorizacao().isEmpty());
        assertEquals("3", FuncoesUtil.retornoElgin.getNumeroParcelas());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pagamento Realizado."));
    }

    @Test
    public void declinedAndCancelledPaymentsAreNotConcluded() {
        pagarNoCredito("12,51", true);
        assertNull(FuncoesUtil.retornoElgin);
        assertEquals("Operação não Realizada!", ShadowToast.getTextOfLatestToast());

        pagarNoCredito("12,50", false);
        assertNull(FuncoesUtil.retornoElgin);
        assertEquals("Operação não Realizada!", ShadowToast.getTextOfLatestToast());
    }
}
