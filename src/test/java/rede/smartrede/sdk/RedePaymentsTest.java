/*
 * Checks that the payment intent builder throws RedePaymentValidationError from build for bad
 * combinations of payment type, installments and amount. The RedePayments instance comes from
 * getInstance after resetSdk has cleared its statics.
 */
package rede.smartrede.sdk;

import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rede.smartrede.SdkTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RedePaymentsTest {

    private RedePayments redePayments;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        redePayments = RedePayments.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void invalidPaymentsAreRejectedBeforeAnyIntent() {
        // The failing cases are CREDITO_PARCELADO_EMISSOR with no installments set,
        // CREDITO_PARCELADO with 1, DEBITO with 2, VOUCHER with an amount of 0, and a null type;
        // each must throw before an intent exists.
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
}
