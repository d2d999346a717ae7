package hosts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the Getnet payment app of the terminal: VIEW intents on getnet://pagamento/...,
 * string extras in and out, answered for result.
 * - v3/payment: "amount" (12-digit cents), "paymentType" (credit, debit, voucher, pix), for
 *   installments "creditType" (creditMerchant, creditIssuer) and "installments", "callerId".
 *   Answer: "result" ("0" approved, "1" declined), "amount", "type" (02 debit, 03 voucher,
 *   11 credit à vista, 12 installments by the store, 13 by the issuer, 30 PIX), "installments",
 *   "transactionDate" (dd/MM/yyyy); when approved also "cvNumber", and except for PIX
 *   "authorizationCode"; for credit and debit the card "brand".
 * - v1/checkstatus: "callerId" → the answer that payment got (cancelled when there is none).
 * - v1/getinfos: "result" and the terminal's "serialNumber".
 * - v1/refund: "amount", "transactionDate" and "cvNumber", each optional (the operator types the
 *   missing ones on the terminal: here, they match any payment). Reverses the latest approved
 *   payment that matches and answers with its data; with none, declined.
 * - v1/reprint: prints the last approved payment's receipt; cancelled when there is none.
 * Sandbox rule: an amount whose cents part is 51 is declined; approve=false is the user's cancel.
 */
public class GetnetApp implements HostApp {

    public static final String SERIAL_NUMBER = "GN0000000001";
    public static final String CARD_BRAND = "MASTERCARD";

    private final Map<String, Bundle> byCaller = new HashMap<>();
    private final Deque<Bundle> approved = new ArrayDeque<>();
    private final Random random = new Random();
    private int lastNsu;

    @Override
    public boolean accepts(Intent request) {
        Uri uri = request.getData();
        return Intent.ACTION_VIEW.equals(request.getAction()) && uri != null
                && "getnet".equals(uri.getScheme()) && "pagamento".equals(uri.getHost());
    }

    @Override
    public Answer answer(Intent request, boolean approve) {
        if (!approve) {
            return Answer.result(Activity.RESULT_CANCELED, null);
        }
        Bundle answer;
        switch (request.getData().getPath()) {
            case "/v3/payment":
                answer = pay(request);
                byCaller.put(request.getStringExtra("callerId"), answer);
                break;
            case "/v1/checkstatus":
                answer = byCaller.get(request.getStringExtra("callerId"));
                break;
            case "/v1/getinfos":
                answer = new Bundle();
                answer.putString("result", "0");
                answer.putString("serialNumber", SERIAL_NUMBER);
                break;
            case "/v1/refund":
                answer = refund(request);
                break;
            case "/v1/reprint":
                answer = approved.isEmpty() ? null : approved.peek();
                break;
            default:
                throw new IllegalArgumentException("deep link Getnet desconhecido: " + request.getData());
        }
        return answer == null ? Answer.result(Activity.RESULT_CANCELED, null)
                : Answer.result(Activity.RESULT_OK, new Intent().putExtras(answer));
    }

    private Bundle pay(Intent request) {
        String amount = request.getStringExtra("amount");
        String paymentType = request.getStringExtra("paymentType");
        String creditType = request.getStringExtra("creditType");
        String installments = request.getStringExtra("installments");
        Bundle answer = new Bundle();
        answer.putString("amount", amount);
        answer.putString("installments", installments == null ? "1" : installments);
        answer.putString("transactionDate", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()));
        switch (paymentType) {
            case "debit":
                answer.putString("type", "02");
                break;
            case "voucher":
                answer.putString("type", "03");
                break;
            case "pix":
                answer.putString("type", "30");
                break;
            default:
                answer.putString("type", "creditMerchant".equals(creditType) ? "12"
                        : "creditIssuer".equals(creditType) ? "13" : "11");
        }
        if (Long.parseLong(amount) % 100 == 51) {
            answer.putString("result", "1");
            return answer;
        }
        answer.putString("result", "0");
        answer.putString("cvNumber", String.format(Locale.ROOT, "%06d", ++lastNsu));
        if (!"pix".equals(paymentType)) {
            answer.putString("authorizationCode", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        }
        if ("credit".equals(paymentType) || "debit".equals(paymentType)) {
            answer.putString("brand", CARD_BRAND);
        }
        approved.push(answer);
        return answer;
    }

    private Bundle refund(Intent request) {
        for (Bundle payment : approved) {
            if (matches(request, payment, "amount") && matches(request, payment, "transactionDate")
                    && matches(request, payment, "cvNumber")) {
                approved.remove(payment);
                return payment;
            }
        }
        Bundle declined = new Bundle();
        declined.putString("result", "1");
        return declined;
    }

    private static boolean matches(Intent request, Bundle payment, String key) {
        String asked = request.getStringExtra(key);
        return asked == null || asked.equals(payment.getString(key));
    }
}
