/*
 * Answers deep links for pay, cancel and reprint, chosen by the request's scheme, and every answer
 * is a deep link to the return scheme the request names. pay checks the parameters before the
 * user's choice, so a bad request reports INVALID even when the user aborts. It takes an amount of
 * 1 to 10 digits with no leading zero; only CREDIT takes installments. It declines an amount whose
 * cents are 51, such as 1051. Approved payments go on a stack that cancel and reprint search by
 * atk, using the newest when none is given. A cancel removes the payment it finds, while a reprint
 * leaves it in place.
 */
package hosts;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the Stone app suite of the terminal, opened by deep link; each answer is a deep link
 * back to the scheme the request names.
 * <pre>
 * payment-app://pay?return_scheme=S&amp;amount=CENTS&amp;transaction_type=CREDIT|DEBIT|PIX|VOUCHER
 *     [&amp;installment_type=NONE|MERCHANT|ISSUER&amp;installment_count=2..12]
 *   → S://pay-response?amount&amp;itk&amp;atk&amp;authorization_date_time&amp;type&amp;installment_count
 *     [&amp;cardholder_name&amp;brand&amp;authorization_code&amp;pan (card payments)]&amp;code=0
 *   → S://pay-response?code=N&amp;message=TEXT when not approved
 * cancel-app://cancel?returnscheme=S[&amp;atk=ATK]           (no atk: the last payment)
 *   → S://cancel?success=true, or success=false&amp;reason=R
 * reprinter-app://reprint?SCHEME_RETURN=S&amp;ATK=ATK&amp;TYPE_CUSTOMER=CLIENT|MERCHANT  (empty ATK: the last)
 *   → S://reprint?success=true, or success=false&amp;reason=R
 * </pre>
 * Reason/code 7011 is the user's abort; the other codes are this stand-in's own. Sandbox rule: an
 * amount whose cents part is 51 is declined.
 */
public class StonePaymentApp implements HostApp {

    public static final String USER_ABORT = "7011";
    public static final String NOT_FOUND = "7012";
    public static final String INVALID = "7013";
    public static final String DECLINED = "7014";

    /** The card the customer presents. */
    public static final String BRAND = "VISA";
    public static final String PAN = "411111******1111";

    /** Payments approved and not cancelled, the last on top; each is its return link's query. */
    private final Deque<Uri> approved = new ArrayDeque<>();
    private final Random random = new Random();

    @Override
    public boolean accepts(Intent request) {
        Uri uri = request.getData();
        if (!Intent.ACTION_VIEW.equals(request.getAction()) || uri == null) {
            return false;
        }
        String to = uri.getScheme() + "://" + uri.getHost();
        return to.equals("payment-app://pay") || to.equals("cancel-app://cancel") || to.equals("reprinter-app://reprint");
    }

    @Override
    public Answer answer(Intent request, boolean approve) {
        Uri uri = request.getData();
        switch (uri.getScheme()) {
            case "payment-app":
                return back(pay(uri, approve).scheme(uri.getQueryParameter("return_scheme")).authority("pay-response"));
            case "cancel-app": {
                Uri payment = find(uri.getQueryParameter("atk"));
                String reason = !approve ? USER_ABORT : payment == null ? NOT_FOUND : null;
                if (reason == null) {
                    approved.remove(payment);
                }
                return back(outcome(reason).scheme(uri.getQueryParameter("returnscheme")).authority("cancel"));
            }
            default: {
                Uri payment = find(uri.getQueryParameter("ATK"));
                boolean known = "CLIENT".equals(uri.getQueryParameter("TYPE_CUSTOMER"))
                        || "MERCHANT".equals(uri.getQueryParameter("TYPE_CUSTOMER"));
                String reason = !approve ? USER_ABORT : !known ? INVALID : payment == null ? NOT_FOUND : null;
                return back(outcome(reason).scheme(uri.getQueryParameter("SCHEME_RETURN")).authority("reprint"));
            }
        }
    }

    private Uri.Builder pay(Uri request, boolean approve) {
        String amount = request.getQueryParameter("amount");
        String type = request.getQueryParameter("transaction_type");
        String installmentType = request.getQueryParameter("installment_type");
        String count = request.getQueryParameter("installment_count");
        boolean credit = "CREDIT".equals(type);
        boolean valid = amount != null && amount.matches("[1-9][0-9]{0,9}")
                && (credit || "DEBIT".equals(type) || "PIX".equals(type) || "VOUCHER".equals(type))
                && (credit ? installmentsValid(installmentType, count) : installmentType == null && count == null);
        if (!valid) {
            return failure(INVALID, "Parâmetros inválidos");
        }
        if (!approve) {
            return failure(USER_ABORT, "Operação cancelada pelo usuário");
        }
        if (Long.parseLong(amount) % 100 == 51) {
            return failure(DECLINED, "Transação negada");
        }
        Uri.Builder b = new Uri.Builder()
                .appendQueryParameter("amount", amount)
                .appendQueryParameter("itk", digits(12))
                .appendQueryParameter("atk", digits(15))
                .appendQueryParameter("authorization_date_time",
                        String.format(Locale.ROOT, "%1$td/%1$tm/%1$tY %1$tH:%1$tM:%1$tS", System.currentTimeMillis()))
                .appendQueryParameter("type", type)
                .appendQueryParameter("installment_count", count == null ? "1" : count);
        if (!"PIX".equals(type)) {
            b.appendQueryParameter("cardholder_name", "CLIENTE TESTE")
                    .appendQueryParameter("brand", BRAND)
                    .appendQueryParameter("authorization_code", digits(6))
                    .appendQueryParameter("pan", PAN);
        }
        approved.push(b.build());
        return b.appendQueryParameter("code", "0");
    }

    private static boolean installmentsValid(String type, String count) {
        if ("NONE".equals(type)) {
            return count == null;
        }
        return ("MERCHANT".equals(type) || "ISSUER".equals(type)) && count != null
                && count.matches("[0-9]{1,2}") && Integer.parseInt(count) >= 2 && Integer.parseInt(count) <= 12;
    }

    /** The approved payment with this transaction key; with none given, the last one. */
    private Uri find(String atk) {
        if (atk == null || atk.isEmpty()) {
            return approved.peek();
        }
        for (Uri payment : approved) {
            if (atk.equals(payment.getQueryParameter("atk"))) {
                return payment;
            }
        }
        return null;
    }

    private static Uri.Builder failure(String code, String message) {
        return new Uri.Builder().appendQueryParameter("code", code).appendQueryParameter("message", message);
    }

    private static Uri.Builder outcome(String reason) {
        Uri.Builder b = new Uri.Builder().appendQueryParameter("success", String.valueOf(reason == null));
        return reason == null ? b : b.appendQueryParameter("reason", reason);
    }

    private static Answer back(Uri.Builder link) {
        return Answer.deepLink(new Intent(Intent.ACTION_VIEW, link.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }
}
