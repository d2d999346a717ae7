package rede.smartrede.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static rede.smartrede.SdkTestSupport.crossProcess;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hosts.HostApp;
import hosts.RedePaymentApp;
import rede.smartrede.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RedePaymentsTest {

    private final RedePaymentApp paymentApp = new RedePaymentApp();
    private RedePayments redePayments;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        redePayments = RedePayments.getInstance(RuntimeEnvironment.getApplication());
    }

    private HostApp.Answer send(Intent request, boolean approve) {
        Intent received = crossProcess(request);
        assertEquals(true, paymentApp.accepts(received));
        HostApp.Answer answer = paymentApp.answer(received, approve);
        return HostApp.Answer.result(answer.resultCode, answer.data == null ? null : crossProcess(answer.data));
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void installmentPaymentComesBackAuthorizedWithItsReceipt() throws Exception {
        Intent request = redePayments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO, 12345)
                .setInstallments(3).build();
        assertEquals("FACILITECPay", IntentBuilder.getAppId(request));
        assertEquals("4.0.6", IntentBuilder.getSdkVersion(request));

        HostApp.Answer answer = send(request, true);

        assertEquals(Activity.RESULT_OK, answer.resultCode);
        Payment payment = RedePayments.getPaymentFromIntent(answer.data);
        assertEquals(PaymentStatus.AUTHORIZED, payment.getStatus());
        assertEquals(12345, payment.getAmount());
        assertEquals(3, payment.getInstallments());
        assertEquals(FlexTipoPagamento.CREDITO_PARCELADO, payment.getPaymentType());
        assertEquals("000001", payment.getReceipt().getNSU());
        assertEquals(RedePaymentApp.MERCHANT_CNPJ, payment.getReceipt().getCNPJ());
        assertEquals(RedePaymentApp.CARD_ISSUER, payment.getReceipt().getIssuerName());
        assertEquals(6, payment.getReceipt().getAUTO().length());
    }

    @Test
    public void pixReceiptHasNoAuthorizationCodeAndFiftyOneCentsIsDeclined() throws Exception {
        Payment pix = RedePayments.getPaymentFromIntent(send(
                redePayments.intentForPaymentBuilder(FlexTipoPagamento.PIX, 1000).build(), true).data);
        assertEquals(PaymentStatus.AUTHORIZED, pix.getStatus());
        assertNull(pix.getReceipt().getAUTO());
        assertNull(pix.getReceipt().getIssuerName());

        Payment declined = RedePayments.getPaymentFromIntent(send(
                redePayments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 1251).build(), true).data);
        assertEquals(PaymentStatus.DECLINED, declined.getStatus());
        assertNull(declined.getReceipt());
    }

    @Test
    public void invalidPaymentsAreRejectedBeforeAnyIntent() {
        assertThrows(RedePaymentValidationError.class,
                () -> redePayments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR, 5000).build());
        assertThrows(RedePaymentValidationError.class,
                () -> redePayments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_PARCELADO, 5000).setInstallments(1).build());
        assertThrows(RedePaymentValidationError.class,
                () -> redePayments.intentForPaymentBuilder(FlexTipoPagamento.DEBITO, 5000).setInstallments(2).build());
        assertThrows(RedePaymentValidationError.class,
                () -> redePayments.intentForPaymentBuilder(FlexTipoPagamento.VOUCHER, 0).build());
        assertThrows(RedePaymentValidationError.class,
                () -> redePayments.intentForPaymentBuilder(null, 5000).build());
    }

    @Test
    public void reversalAndReprintActOnTheLastPayment() throws Exception {
        assertEquals(Activity.RESULT_CANCELED, send(redePayments.intentForReprint(), true).resultCode);
        send(redePayments.intentForPaymentBuilder(FlexTipoPagamento.CREDITO_A_VISTA, 2590).build(), true);
        assertEquals(Activity.RESULT_OK, send(redePayments.intentForReprint(), true).resultCode);
        assertEquals(Activity.RESULT_CANCELED, send(redePayments.intentForReversal(), false).resultCode);

        Payment reversed = RedePayments.getPaymentFromIntent(send(redePayments.intentForReversal(), true).data);
        assertEquals(PaymentStatus.AUTHORIZED, reversed.getStatus());
        assertEquals(2590, reversed.getAmount());
        assertEquals("000001", reversed.getReceipt().getNSU());

        Payment nothingLeft = RedePayments.getPaymentFromIntent(send(redePayments.intentForReversal(), true).data);
        assertEquals(PaymentStatus.DECLINED, nothingLeft.getStatus());
    }
}
