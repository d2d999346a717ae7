package rede.smartrede.sdk;

class PaymentValidator {

    private PaymentValidator() {
    }

    /**
     * A payment needs a type and a positive amount in cents. Only the two installment types take
     * installments, and they take at least 2.
     */
    static void validatePayment(Payment payment) throws RedePaymentValidationError {
        FlexTipoPagamento type = payment.getPaymentType();
        if (type == null) {
            throw new RedePaymentValidationError("Tipo de pagamento não informado");
        }
        if (payment.getAmount() <= 0) {
            throw new RedePaymentValidationError("O valor do pagamento deve ser maior que zero");
        }
        boolean installmentType = type == FlexTipoPagamento.CREDITO_PARCELADO
                || type == FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR;
        if (installmentType && payment.getInstallments() < 2) {
            throw new RedePaymentValidationError("O número mínimo de parcelas para " + type + " é 2");
        }
        if (!installmentType && payment.getInstallments() > 1) {
            throw new RedePaymentValidationError(type + " não aceita parcelas");
        }
    }
}
