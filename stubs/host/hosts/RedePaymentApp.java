package hosts;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.Receipt;

/**
 * Stand-in for the Rede payment app on the terminal: collects a payment, reverses the last one and
 * reprints its receipt. It reads the request's Payment and answers one with the status and receipt
 * it computed (NSU and CNPJ always, AUTO except for PIX, the card issuer for credit and debit).
 * Sandbox rule: an amount whose cents part is 51 is declined.
 */
public class RedePaymentApp implements HostApp {

    public static final String COLLECT = "rede.smartrede.sdk.COLLECT_PAYMENT";
    public static final String REVERSAL = "rede.smartrede.sdk.REVERSAL_PAYMENT";
    public static final String REPRINT = "rede.smartrede.sdk.REPRINT_PAYMENT";
    private static final String EXTRA_PAYMENT = "rede.smartrede.sdk.INTENT_EXTRAS_PAYMENT";

    /** The merchant this terminal is set up for, and the card the customer presents. */
    public static final String MERCHANT_CNPJ = "12345678000195";
    public static final String CARD_ISSUER = "VISA";

    private final Deque<Payment> authorized = new ArrayDeque<>();
    private final Random random = new Random();
    private int lastNsu;

    @Override
    public boolean accepts(Intent request) {
        String action = request.getAction();
        return COLLECT.equals(action) || REVERSAL.equals(action) || REPRINT.equals(action);
    }

    @Override
    public Answer answer(Intent request, boolean approve) {
        if (!approve) {
            return Answer.result(Activity.RESULT_CANCELED, null);
        }
        switch (request.getAction()) {
            case COLLECT:
                return Answer.result(Activity.RESULT_OK,
                        new Intent().putExtra(EXTRA_PAYMENT, collect(request.getParcelableExtra(EXTRA_PAYMENT))));
            case REVERSAL:
                return Answer.result(Activity.RESULT_OK, new Intent().putExtra(EXTRA_PAYMENT, reverseLast()));
            default:
                // A reprint needs a receipt to print.
                return Answer.result(authorized.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
        }
    }

    private Payment collect(Payment request) {
        Payment payment = copy(request);
        if (request.getAmount() % 100 == 51) {
            payment.setStatus(PaymentStatus.DECLINED);
            return payment;
        }
        FlexTipoPagamento type = request.getPaymentType();
        Receipt receipt = new Receipt();
        receipt.setNSU(String.format("%06d", ++lastNsu));
        receipt.setCNPJ(MERCHANT_CNPJ);
        if (type != FlexTipoPagamento.PIX) {
            receipt.setAUTO(String.format("%06X", random.nextInt(0x1000000)));
        }
        if (type != FlexTipoPagamento.PIX && type != FlexTipoPagamento.VOUCHER) {
            receipt.setIssuerName(CARD_ISSUER);
        }
        payment.setReceipt(receipt);
        payment.setStatus(PaymentStatus.AUTHORIZED);
        authorized.push(payment);
        return payment;
    }

    /** Undoes the last authorized payment; with none left the reversal is declined. */
    private Payment reverseLast() {
        Payment reversed = authorized.poll();
        Payment answer = reversed == null ? new Payment() : copy(reversed);
        if (reversed != null) {
            answer.setReceipt(reversed.getReceipt());
        }
        answer.setStatus(reversed == null ? PaymentStatus.DECLINED : PaymentStatus.AUTHORIZED);
        return answer;
    }

    private static Payment copy(Payment from) {
        Payment to = new Payment();
        to.setAmount(from.getAmount());
        to.setPaymentType(from.getPaymentType());
        to.setInstallments(from.getInstallments());
        return to;
    }
}
