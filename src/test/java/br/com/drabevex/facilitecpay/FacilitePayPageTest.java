/*
 * Drives FacilitePayPage under Robolectric through the Terminal helper, with several integrator
 * names, paying either a sale chosen from ListaVendas or a free value. Each test opens the page,
 * picks a payment option, presses send, and lets RedePaymentApp or ElginPayApp answer the intent
 * the page started. It then checks the request, the toast or dialog, the page's result and the
 * sale's status on the server. A sale goes R when sent, F when confirmed, and A when released or
 * not touched. FuncoesUtil.retornoElgin is static, so tests that read it first reset it to null.
 */
package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.drabevex.facilitecpay.util.FuncoesUtil;

import java.lang.reflect.Field;
import java.util.Map;

import hosts.ElginPayApp;
import hosts.RedePaymentApp;
import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.Payment;

/** Taking a payment: a sale from the list or a free value, through the Rede and Elgin Pay apps. */
@RunWith(RobolectricTestRunner.class)
public class FacilitePayPageTest {

    /**
     * The extra under which the page puts the Payment for the Rede app; the tests read the request
     * back from it.
     */
    private static final String PAYMENT = "rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT";
    private final RedePaymentApp rede = new RedePaymentApp();
    private final ElginPayApp elginPay = new ElginPayApp();
    private Terminal t;

    /**
     * Closes the Terminal each test creates, after every test.
     */
    @After
    public void fechar() {
        t.fechar();
    }

    /**
     * Clicks, then waits on Terminal.aguardarRede so work started by the click has finished before
     * the next assert.
     */
    private static void tocar(Activity tela, int id) throws InterruptedException {
        tela.findViewById(id).performClick();
        Terminal.aguardarRede();
    }

    private static void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /**
     * A confirmed sale is F on the server, and the page finishes with RESULT_OK. Its result
     * carries PAGAMENTO_REALIZADO true and the sale's RPAY_ID, which ListaVendas receives.
     */
    private void assertConfirmada(FacilitePayPage pagina, String id) throws Exception {
        assertEquals("F", t.status(id));
        assertTrue(pagina.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pagina).getResultCode());
        Intent resultado = shadowOf(pagina).getResultIntent();
        assertTrue(resultado.getBooleanExtra("PAGAMENTO_REALIZADO", false));
        assertEquals(id, resultado.getStringExtra("RPAY_ID"));
    }

    @Test
    public void approvedRedeSaleIsConfirmedWithTheCardData() throws Exception {
        // With a sale from the list, the value field is disabled: the amount comes from the sale,
        // here sale 1 at 35.90.
        t = new Terminal("GPOS700-Rede", null);
        ListaVendas lista = t.abrirLista();
        FacilitePayPage pagina = t.abrirVenda(lista, 0);
        assertFalse(pagina.findViewById(R.id.editTextInputValue).isEnabled());
        tocar(pagina, R.id.buttonStoreOption);
        digitar(pagina, R.id.editTextInputNumberOfInstallments, "3");
        // Sending alone already takes the sale, so it is R before any answer.
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertEquals("R", t.status("1"));

        // The store option with 3 installments gives CREDITO_PARCELADO with 3 installments, and
        // 35.90 becomes 3590 cents.
        Payment pedido = t.responder(rede, pagina, true).getParcelableExtra(PAYMENT);
        assertEquals(3590, pedido.getAmount());
        assertEquals(FlexTipoPagamento.CREDITO_PARCELADO, pedido.getPaymentType());
        assertEquals(3, pedido.getInstallments());
        assertEquals("Pagamento Autorizado\nValor: $35,90", ShadowToast.getTextOfLatestToast());
        JSONObject venda = t.servidor.venda("01", "1");
        // The server sale takes the card issuer and the merchant CNPJ from the Rede receipt.
        // RPAY_CAUTCARTAO receives "000001" from the answer.
        assertEquals(RedePaymentApp.CARD_ISSUER, venda.getString("RPAY_TIPOOPERACAOTEF"));
        assertEquals(RedePaymentApp.MERCHANT_CNPJ, venda.getString("RPAY_ADMINISTRADORA"));
        assertEquals("000001", venda.getString("RPAY_CAUTCARTAO"));
        assertConfirmada(pagina, "1");

        // Handing the page's result back to the list makes the list finish too.
        shadowOf(lista).receiveResult(pagina.getIntent(), shadowOf(pagina).getResultCode(), shadowOf(pagina).getResultIntent());
        assertTrue(lista.isFinishing());
    }

    @Test
    public void aSaleNoLongerOpenShowsComandaFinalizadaAndCloses() throws Exception {
        t = new Terminal("GPOS700-Rede", null);
        ListaVendas lista = t.abrirLista();
        // Another terminal takes sale 1 first, so opening it shows comanda_finalizada and the page
        // closes without sending.
        t.outroTerminalToma("1");
        FacilitePayPage pagina = t.abrirVenda(lista, 0);
        assertEquals(t.app.getString(R.string.comanda_finalizada), ShadowToast.getTextOfLatestToast());
        assertTrue(pagina.isFinishing());
    }

    @Test
    public void declinedShowsTheStatusAndCancelledReleasesTheSale() throws Exception {
        // Position 2 of the list is sale 3. A DECLINED status is shown by name, and the page stays
        // with the sale still taken.
        t = new Terminal("Rede-N960K", null);
        ListaVendas lista = t.abrirLista();
        FacilitePayPage recusada = t.abrirVenda(lista, 2);
        tocar(recusada, R.id.buttonDebitOption);
        tocar(recusada, R.id.buttonSendTransactionTEF);
        t.responder(rede, recusada, true);
        assertEquals("Resultado da transação:\nDECLINED", ShadowToast.getTextOfLatestToast());
        assertFalse(recusada.isFinishing());
        assertEquals("R", t.status("3"));
        // Cancelling on the page releases the taken sale back to A and closes it.
        tocar(recusada, R.id.buttonCancelTransactionTEF);
        assertEquals("A", t.status("3"));
        assertTrue(recusada.isFinishing());

        FacilitePayPage cancelada = t.abrirVenda(lista, 0);
        tocar(cancelada, R.id.buttonVoucherOption);
        tocar(cancelada, R.id.buttonSendTransactionTEF);
        assertEquals("R", t.status("1"));
        // Answering false cancels in the Rede app: the voucher request went out, the sale is
        // released to A, and the page closes.
        Payment pedido = t.responder(rede, cancelada, false).getParcelableExtra(PAYMENT);
        assertEquals(FlexTipoPagamento.VOUCHER, pedido.getPaymentType());
        assertEquals("Pagamento Canceledo", ShadowToast.getTextOfLatestToast());
        assertEquals("A", t.status("1"));
        assertTrue(cancelada.isFinishing());
    }

    @Test
    public void thePagesChecksStopTheSend() throws Exception {
        t = new Terminal("GPOS700-Rede", null);
        FacilitePayPage pagina = t.abrirVenda(t.abrirLista(), 1);

        // Every check here stops the send before any request. The first is 0,50, below the 1.00
        // minimum.
        digitar(pagina, R.id.editTextInputValue, "0,50");
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertEquals("O valor mínimo para a transação é de R$1.00!", Terminal.dialogo());
        ShadowDialog.getLatestDialog().dismiss();

        digitar(pagina, R.id.editTextInputValue, "80,00");
        // The Adm option needs at least 2 installments, so 1 is refused.
        tocar(pagina, R.id.buttonAdmOption);
        digitar(pagina, R.id.editTextInputNumberOfInstallments, "1");
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertEquals("O número mínimo de parcelas para esse tipo de parcelamento é 2!", Terminal.dialogo());
        ShadowDialog.getLatestDialog().dismiss();

        // Position 1 is sale 2 with 80,00 open. A value of 90,00 exceeds it, so the field is reset
        // to 80,00 and no request is started.
        digitar(pagina, R.id.editTextInputValue, "90,00");
        digitar(pagina, R.id.editTextInputNumberOfInstallments, "2");
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertEquals("Valor superior ao Saldo aberto!", ShadowToast.getTextOfLatestToast());
        assertEquals("80,00", ((EditText) pagina.findViewById(R.id.editTextInputValue)).getText().toString());
        assertFalse(Terminal.pediu(rede, pagina));

        // Credit again after an installment type, even by way of debit, is à vista again.
        tocar(pagina, R.id.buttonDebitOption);
        tocar(pagina, R.id.buttonCreditOption);
        assertFalse(pagina.findViewById(R.id.editTextInputNumberOfInstallments).isEnabled());
        assertEquals("1", ((EditText) pagina.findViewById(R.id.editTextInputNumberOfInstallments)).getText().toString());
        tocar(pagina, R.id.buttonSendTransactionTEF);
        Payment pedido = t.responder(rede, pagina, false).getParcelableExtra(PAYMENT);
        assertEquals(FlexTipoPagamento.CREDITO_A_VISTA, pedido.getPaymentType());
        assertEquals(8000, pedido.getAmount());
    }

    @Test
    public void withoutTheRedeAppThePageStaysAndSaysSo() throws Exception {
        t = new Terminal("L400-Rede", null);
        FacilitePayPage pagina = t.abrirVenda(t.abrirLista(), 0);
        // With checkActivities on, Robolectric throws when no activity resolves the intent, as
        // when the Rede app is not installed. The page stays with the receipt panel shown.
        shadowOf(t.app).checkActivities(true);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertEquals(View.VISIBLE, pagina.findViewById(R.id.rlReceipt).getVisibility());
        assertEquals(t.app.getString(R.string.aplicativo_nao_encontrado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedConfirmationIsRetriedBySend() throws Exception {
        t = new Terminal("GPOS700-Rede", null);
        FacilitePayPage pagina = t.abrirVenda(t.abrirLista(), 0);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        // The approval arrives while the server is down, so it cannot be confirmed: an error
        // dialog appears and the page stays open.
        t.servidor.stop();
        t.responder(rede, pagina, true);
        assertEquals(t.app.getString(R.string.erro_comunicao_servidor), Terminal.dialogo());
        assertFalse(pagina.isFinishing());

        t.reiniciarServidor();
        // After the restart, send confirms the answer already received without a new Rede request,
        // storing "000001".
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertFalse(Terminal.pediu(rede, pagina));
        assertEquals("000001", t.servidor.venda("01", "1").getString("RPAY_CAUTCARTAO"));
        assertConfirmada(pagina, "1");
    }

    @Test
    public void elginPaySaleIsConfirmedFromOnRetornoAndTheReceiverGoes() throws Exception {
        // Elgin Pay receives string extras. Adm on sale 2 gives CREDITO with valor "8000", which
        // is 80,00 in cents, and financing type 2. With no installments typed, 2 installments are
        // sent.
        t = new Terminal("Elgin Pay", null);
        FacilitePayPage pagina = t.abrirVenda(t.abrirLista(), 1);
        tocar(pagina, R.id.buttonAdmOption);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        Intent pedido = t.responder(elginPay, pagina, true);
        assertEquals("CREDITO", pedido.getStringExtra("operacao"));
        assertEquals("8000", pedido.getStringExtra("valor"));
        assertEquals(2, pedido.getIntExtra("tipoFinanciamento", 0));
        assertEquals(2, pedido.getIntExtra("numeroParcelas", 0));
        assertEquals("MASTERCARD", t.servidor.venda("01", "2").getString("RPAY_TIPOOPERACAOTEF"));
        assertConfirmada(pagina, "2");

        // Reads the page's broadcastReceiver and LocalBroadcastManager's mReceivers map by
        // reflection. After closing, the page's receiver must no longer be registered.
        Field receptor = FacilitePayPage.class.getDeclaredField("broadcastReceiver");
        receptor.setAccessible(true);
        Field registrados = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        registrados.setAccessible(true);
        t.fechar();
        Map<?, ?> receptores = (Map<?, ?>) registrados.get(LocalBroadcastManager.getInstance(t.app));
        assertFalse(receptores.containsKey((BroadcastReceiver) receptor.get(pagina)));
    }

    @Test
    public void elginPayDeclinedOrCancelledIsNotConcluded() throws Exception {
        t = new Terminal("Elgin Pay", null);
        // Reset because the field is static and outlives earlier tests; staying null proves no
        // result was stored.
        FuncoesUtil.retornoElgin = null;
        FacilitePayPage pagina = t.abrirVenda(t.abrirLista(), 2);
        tocar(pagina, R.id.buttonDebitOption);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        t.responder(elginPay, pagina, true);
        // Both a decline and a cancellation (false) show "Operação não Realizada!", store nothing,
        // keep the page open and leave the sale taken.
        assertEquals("Operação não Realizada!", ShadowToast.getTextOfLatestToast());

        tocar(pagina, R.id.buttonSendTransactionTEF);
        t.responder(elginPay, pagina, false);
        assertEquals("Operação não Realizada!", ShadowToast.getTextOfLatestToast());
        assertNull(FuncoesUtil.retornoElgin);
        assertFalse(pagina.isFinishing());
        assertEquals("R", t.status("3"));

        // Pix is refused for Elgin Pay before any request, with
        // funcao_indisponivel_para_essa_configuracao.
        tocar(pagina, R.id.buttonPixOption);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        assertFalse(Terminal.pediu(elginPay, pagina));
        assertEquals(t.app.getString(R.string.funcao_indisponivel_para_essa_configuracao), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASaleTheTypedValueIsPaidAndConcluded() throws Exception {
        t = new Terminal("Elgin Pay", null);
        FuncoesUtil.retornoElgin = null;
        // With no sale, ValorAReceber 2000.0 fills the field as 2.000,00. The field treats typed
        // digits as cents, so 123456 shows 1.234,56 and is sent as "123456".
        FacilitePayPage pagina = t.abrir(FacilitePayPage.class,
                new Intent(t.app, FacilitePayPage.class).putExtra("ValorAReceber", 2000.0));
        assertEquals("2.000,00", ((EditText) pagina.findViewById(R.id.editTextInputValue)).getText().toString());
        digitar(pagina, R.id.editTextInputValue, "123456");
        assertEquals("1.234,56", ((EditText) pagina.findViewById(R.id.editTextInputValue)).getText().toString());
        tocar(pagina, R.id.buttonDebitOption);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        Intent pedido = t.responder(elginPay, pagina, true);
        assertEquals("DEBITO", pedido.getStringExtra("operacao"));
        assertEquals("123456", pedido.getStringExtra("valor"));
        // The Elgin answer is kept in retornoElgin with 1234.56 paid. The page finishes while sale
        // 1 on the server stays A, because no sale was taken.
        assertEquals(1234.56, FuncoesUtil.retornoElgin.getValorPago(), 0.001);
        assertTrue(pagina.isFinishing());
        assertEquals("A", t.status("1"));
    }

    @Test
    public void openedWithNothingL400PaysPixAndConcludes() throws Exception {
        t = new Terminal("L400-Rede", null);
        FuncoesUtil.retornoElgin = null;
        // Opened with no extras, the typed 1000 is sent to the Rede app as 1000 cents by PIX.
        FacilitePayPage pagina = t.abrir(FacilitePayPage.class, new Intent(t.app, FacilitePayPage.class));
        digitar(pagina, R.id.editTextInputValue, "1000");
        tocar(pagina, R.id.buttonPixOption);
        tocar(pagina, R.id.buttonSendTransactionTEF);
        Payment pedido = t.responder(rede, pagina, true).getParcelableExtra(PAYMENT);
        assertEquals(FlexTipoPagamento.PIX, pedido.getPaymentType());
        assertEquals(1000, pedido.getAmount());
        // The Rede answer is also stored in retornoElgin: PIX gives an empty authorization code
        // and the NSU "000001".
        assertEquals("", FuncoesUtil.retornoElgin.getCodigoAutorizacao());
        assertEquals("000001", FuncoesUtil.retornoElgin.getNsuTransacaoString());
        assertTrue(pagina.isFinishing());
    }
}
