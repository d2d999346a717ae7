/*
 * Drives ApoioTerminais against payment apps installed in the test process. enviar passes each
 * request through crossProcess, has the payment app accept and answer it, and passes the answer's
 * data back the same way, so every intent is checked in the form it has after crossing a process.
 * The tests cover three things. SDK start-up depends on the integrator name. Reversal and reprint
 * replies are read through pagamentoAutorizado, valorAutorizado and statusPagamento. The admin
 * menu is checked through the activity it starts.
 */
package br.com.drabevex.facilitecpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rede.smartrede.SdkTestSupport.crossProcess;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hosts.CipurseCardService;
import hosts.ElginPayApp;
import hosts.HostApp;
import hosts.MifareCardService;
import hosts.RedePaymentApp;
import hosts.TerminalSystemService;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.RedePayments;

/** The terminal helpers start the Rede SDK, reach the Rede and Elgin Pay apps and read the Rede answers. */
@RunWith(RobolectricTestRunner.class)
public class ApoioTerminaisTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RedePaymentApp rede = new RedePaymentApp();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    private HostApp.Answer enviar(Intent pedido, boolean aprovar) {
        Intent recebido = crossProcess(pedido);
        assertTrue(rede.accepts(recebido));
        HostApp.Answer resposta = rede.answer(recebido, aprovar);
        // The result code is copied unchanged; only the data intent is sent back through
        // crossProcess.
        return HostApp.Answer.result(resposta.resultCode, resposta.data == null ? null : crossProcess(resposta.data));
    }

    @After
    public void tearDown() throws Exception {
        // Waits for the device binds started during the test to finish before the next test resets
        // the SDK.
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void redeSdkStartsOnlyForTheRedeTerminalsWithTheirOwnPrinter() throws Exception {
        // The three services the SDK binds are installed before prepararRede, and the connection
        // count below relies on that.
        TerminalSystemService sistema = TerminalSystemService.install(app);
        MifareCardService.install(app);
        CipurseCardService.install(app);

        // With "GPOS700-Rede" prepararRede leaves the SDK uninitialized; only the second name
        // starts it.
        ApoioTerminais.prepararRede(app, "GPOS700-Rede");
        assertFalse(RedeSDKManager.isInitialized());

        ApoioTerminais.prepararRede(app, "Rede-N960K");
        // the SDK's libraries bind the terminal services on a worker thread
        SdkTestSupport.awaitMain(() -> sistema.connections() == 3);
        // The serial the SDK reports matches the installed system service, so the calls reached
        // that service.
        assertEquals(sistema.serial, RedeSDKManager.getInstance().getRedeSdk().getTerminalFunctions().getSerialNumber());
    }

    @Test
    public void reversalAndReprintGoThroughTheRedeAppAndItsAnswersAreRead() throws Exception {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        ApoioTerminais.prepararPagamentos(tela);
        // A debit of 2590 (shown later as 25.90) is approved first, so the later reprint and
        // reversal have a sale to act on.
        enviar(RedePayments.getInstance(tela).intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 2590).build(), true);
        assertEquals(Activity.RESULT_OK, enviar(ApoioTerminais.intentReimpressao(tela), true).resultCode);

        Intent cancelado = enviar(ApoioTerminais.intentEstorno(tela), false).data;
        // A refused reversal carries no Payment object, so it reads as not authorized, with value
        // 0 and the "Sem objeto Payment" status.
        assertFalse(ApoioTerminais.pagamentoAutorizado(cancelado));
        assertEquals(0, ApoioTerminais.valorAutorizado(cancelado), 0);
        assertEquals("Sem objeto Payment", ApoioTerminais.statusPagamento(cancelado));

        Intent estorno = enviar(ApoioTerminais.intentEstorno(tela), true).data;
        assertTrue(ApoioTerminais.pagamentoAutorizado(estorno));
        // The approved reversal reports the 2590 from the debit as 25.90.
        assertEquals(25.90, ApoioTerminais.valorAutorizado(estorno), 0.001);
        assertEquals("AUTHORIZED", ApoioTerminais.statusPagamento(estorno));

        // After the approved reversal, a further reversal comes back DECLINED and not authorized.
        Intent semVenda = enviar(ApoioTerminais.intentEstorno(tela), true).data;
        assertFalse(ApoioTerminais.pagamentoAutorizado(semVenda));
        assertEquals("DECLINED", ApoioTerminais.statusPagamento(semVenda));
    }

    @Test
    public void adminMenuOpensTheElginPayApp() {
        AppCompatActivity tela = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApoioTerminais.abrirAdministrativo(tela);

        // abrirAdministrativo starts an activity instead of returning an intent, so the shadow
        // gives back the intent it started.
        Intent pedido = shadowOf(tela).getNextStartedActivity();
        ElginPayApp elginPay = new ElginPayApp();
        assertTrue(elginPay.accepts(pedido));
        assertEquals(Activity.RESULT_OK, elginPay.answer(pedido, true).resultCode);
    }
}
