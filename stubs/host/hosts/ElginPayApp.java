package hosts;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Elgin Pay app of the terminal, as ElginPayService calls it.
 * Request: action "elginpay.intent.action.TRANSACAO" with extras "operacao" (CREDITO, DEBITO or
 * CANCELAMENTO), "valor" (cents, digits only), and for CREDITO "tipoFinanciamento" (1 à vista,
 * 2 emissor, 3 loja) and "numeroParcelas". Answer: extra "retorno", a JSON with RetornoElginModel's
 * field names: approved → RESULT_OK with a new authorization code and NSU; an amount ending in
 * ,51 → RESULT_OK declined, and the user's cancel → RESULT_CANCELED, both with empty codes.
 * Action "elginpay.intent.action.ADMINISTRATIVO" opens the admin menu: RESULT_OK, no data.
 */
public class ElginPayApp implements HostApp {

    private final Random random = new Random();
    private int nsu = 0;

    @Override
    public boolean accepts(Intent request) {
        return "elginpay.intent.action.TRANSACAO".equals(request.getAction())
                || "elginpay.intent.action.ADMINISTRATIVO".equals(request.getAction());
    }

    @Override
    public Answer answer(Intent request, boolean approve) {
        if ("elginpay.intent.action.ADMINISTRATIVO".equals(request.getAction())) {
            return Answer.result(Activity.RESULT_OK, null);
        }
        String operacao = request.getStringExtra("operacao");
        long centavos = Long.parseLong(request.getStringExtra("valor"));
        boolean aprovado = approve && centavos % 100 != 51;
        try {
            JSONObject retorno = new JSONObject()
                    .put("valorPago", centavos / 100.0)
                    .put("codigoAutorizacao", "")
                    .put("nsuTransacaoString", "");
            if (aprovado) {
                boolean credito = "CREDITO".equals(operacao);
                retorno.put("codigoAutorizacao", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)))
                        .put("nsuTransacaoString", String.format(Locale.ROOT, "%06d", ++nsu))
                        .put("nomeCartao", credito ? "MASTERCARD" : "MAESTRO")
                        .put("tipoCartao", credito ? "Crédito" : "Débito")
                        .put("tipoCobranca", operacao)
                        .put("numeroParcelas", String.valueOf(request.getIntExtra("numeroParcelas", 1)))
                        .put("tipoFinanciamento", String.valueOf(request.getIntExtra("tipoFinanciamento", 1)))
                        .put("dataHoraTransacao", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date()));
            }
            return Answer.result(approve ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().putExtra("retorno", retorno.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
