/*
 * Takes a payment type and amount at construction and an optional installment count, then on build
 * assembles a Payment and validates it. The result is a collect-payment intent that carries the
 * payment as an extra, along with the app-identity extras added by the parent builder.
 */
package rede.smartrede.sdk;

import android.content.Intent;

public class PaymentIntentBuilder extends IntentBuilder {
    private final FlexTipoPagamento paymentType;
    private final long amount;
    /**
     * Set only through setInstallments, so it stays 0 when never set, and that 0 is what gets
     * validated.
     */
    private int installments;

    PaymentIntentBuilder(String applicationId, String applicationVersion, FlexTipoPagamento paymentType, long amount) {
        super(applicationId, applicationVersion);

        this.paymentType = paymentType;
        this.amount = amount;
    }

    public PaymentIntentBuilder setInstallments(int installments) {
        this.installments = installments;
        return this;
    }

    public Intent build() throws RedePaymentValidationError {
        Payment payment = new Payment();
        payment.setAmount(amount);
        payment.setPaymentType(paymentType);
        payment.setInstallments(installments);

        // Runs before any intent exists, so an invalid payment throws and nothing is returned.
        PaymentValidator.validatePayment(payment);

        return putExtraAndReturn(payment);
    }

    protected Intent putExtraAndReturn(Payment payment) {
        return getIntent("rede.smartrede.sdk.COLLECT_PAYMENT")
                .putExtra("rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT", payment);
    }
}
