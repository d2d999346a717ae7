package rede.smartrede.sdk;

/**
 * Thrown by PaymentIntentBuilder.build when the payment breaks a PaymentValidator rule.
 */
public class RedePaymentValidationError extends Exception {

    public RedePaymentValidationError(String message) {
        super(message);
    }
}
