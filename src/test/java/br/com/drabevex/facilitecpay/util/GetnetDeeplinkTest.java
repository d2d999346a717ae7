/*
 * Builds deep-link intents with GetnetDeeplink, hands each one to the payment app in the test
 * process through enviar, and reads the answers with extra and montarRetorno. Calls within a test
 * build on each other. The status query reuses the reference of the payment before it, and reprint
 * and refund act on the last approved payment, so the order of steps inside each test matters.
 * Amounts are sent as cents strings padded to twelve digits.
 */
package br.com.drabevex.facilitecpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.drabevex.facilitecpay.model.RetornoElginModel;
import br.com.drabevex.facilitecpay.util.FuncoesUtil.TipoPagamento;
import hosts.GetnetApp;
import hosts.HostApp;

/** The Getnet deep links reach the Getnet app, and its answers are read back into a RetornoElginModel. */
@RunWith(RobolectricTestRunner.class)
public class GetnetDeeplinkTest {

    private final GetnetApp getnet = new GetnetApp();

    private HostApp.Answer enviar(Intent pedido, boolean aprovar) {
        assertTrue(getnet.accepts(pedido));
        return getnet.answer(pedido, aprovar);
    }

    @Test
    public void installmentPaymentAndItsStatusAreReadBack() {
        Intent pedido = GetnetDeeplink.criarPagamento(TipoPagamento.CREDITO_PARCELADO, 123.45, 3, "pedido-1");
        // 123.45 becomes 12345 cents, padded with zeros to twelve digits.
        assertEquals("000000012345", pedido.getStringExtra("amount"));

        HostApp.Answer resposta = enviar(pedido, true);
        assertEquals(Activity.RESULT_OK, resposta.resultCode);
        assertEquals(GetnetDeeplink.RESULT_SUCESSO, GetnetDeeplink.extra(resposta.data, "result"));
        // The card identifier passed in is copied into the result as given.
        RetornoElginModel retorno = GetnetDeeplink.montarRetorno(resposta.data, "A0000000041010");
        assertEquals("CREDIT", retorno.getTipoCobranca());
        assertEquals(123.45, retorno.getValorPago(), 0.001);
        assertEquals("3", retorno.getNumeroParcelas());
        assertEquals(GetnetApp.CARD_BRAND, retorno.getNomeCartao());
        // The authorization code has six characters and is also stored as atk.
        assertEquals(6, retorno.getCodigoAutorizacao().length());
        assertEquals(retorno.getCodigoAutorizacao(), retorno.getAtk());
        assertEquals("A0000000041010", retorno.getAidCartao());

        HostApp.Answer status = enviar(GetnetDeeplink.criarConsultaStatus("pedido-1"), true);
        // A status query for "pedido-1" returns the NSU of the payment made with that reference;
        // an unknown reference is answered with RESULT_CANCELED.
        assertEquals(retorno.getNsuTransacaoString(), GetnetDeeplink.montarRetorno(status.data, null).getNsuTransacaoString());
        assertEquals(Activity.RESULT_CANCELED, enviar(GetnetDeeplink.criarConsultaStatus("pedido-2"), true).resultCode);
    }

    @Test
    public void pixHasNoAuthorizationDeclinesAndCancelsCarryNoNsu() {
        RetornoElginModel pix = GetnetDeeplink.montarRetorno(
                enviar(GetnetDeeplink.criarPagamento(TipoPagamento.PIX, 10, 1, "pix-1"), true).data, "");
        assertEquals("PIX", pix.getNomeCartao());
        assertNull(pix.getAtk());

        // The 12.51 debit is answered with result "1" and no NSU even though the app was told to
        // approve; when the app refuses the request outright, the result code is RESULT_CANCELED
        // instead.
        HostApp.Answer recusa = enviar(GetnetDeeplink.criarPagamento(TipoPagamento.DEBITO, 12.51, 1, "deb-1"), true);
        assertEquals("1", GetnetDeeplink.extra(recusa.data, "result"));
        assertNull(GetnetDeeplink.montarRetorno(recusa.data, "").getNsuTransacaoString());
        assertEquals(Activity.RESULT_CANCELED,
                enviar(GetnetDeeplink.criarPagamento(TipoPagamento.DEBITO, 12.50, 1, "deb-2"), false).resultCode);

        // 0.004 gives 0.4 cents, below one cent, and criarPagamento rejects it with this message.
        IllegalArgumentException semValor = assertThrows(IllegalArgumentException.class,
                () -> GetnetDeeplink.criarPagamento(TipoPagamento.DEBITO, 0.004, 1, "deb-3"));
        assertEquals("Valor do pagamento Getnet inválido.", semValor.getMessage());
    }

    @Test
    public void refundSendsOnlyTypedFieldsAndReprintNeedsAPayment() {
        // Before any payment, reprint is answered with RESULT_CANCELED; after one, with RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, enviar(GetnetDeeplink.criarReimpressao(), true).resultCode);
        assertEquals(GetnetApp.SERIAL_NUMBER,
                GetnetDeeplink.extra(enviar(GetnetDeeplink.criarInfos(), true).data, "serialNumber"));
        RetornoElginModel pago = GetnetDeeplink.montarRetorno(
                enviar(GetnetDeeplink.criarPagamento(TipoPagamento.DEBITO, 1234.56, 1, "deb-4"), true).data, "");
        assertEquals(Activity.RESULT_OK, enviar(GetnetDeeplink.criarReimpressao(), true).resultCode);

        // The amount " 1.234,56 " has padding spaces, a dot for thousands and a comma for
        // decimals; trimmed and parsed it is 123456 cents. The blank date is dropped, so no
        // transactionDate extra is sent.
        Intent estorno = GetnetDeeplink.criarEstorno(" 1.234,56 ", " ", pago.getNsuTransacaoString());
        assertEquals("000000123456", estorno.getStringExtra("amount"));
        assertFalse(estorno.hasExtra("transactionDate"));
        RetornoElginModel estornado = GetnetDeeplink.montarRetorno(enviar(estorno, true).data, "");
        assertEquals(pago.getNsuTransacaoString(), estornado.getNsuTransacaoString());
        assertEquals(1234.56, estornado.getValorPago(), 0.001);
        // Refunding the same NSU a second time is answered with result "1".
        assertEquals("1", GetnetDeeplink.extra(enviar(estorno, true).data, "result"));
    }
}
