package br.com.drabevex.facilitecpay.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.drabevex.facilitecpay.model.RetornoElginModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Montagem e leitura técnica dos deeplinks disponibilizados pela maquininha GETNET.
 *
 * Esta classe não grava banco e não atualiza pedido: ela apenas sabe expor os extras do app da
 * maquininha em formato válido e interpretar, depois, o retorno.
 */
public final class GetnetDeeplink {

    public static final int REQ_PAGAMENTO = 41;
    public static final int REQ_STATUS = 42;
    public static final int REQ_INFOS = 43;

    public static final int REQ_REIMPRESSAO = 45;
    public static final int REQ_ESTORNO = 44;

    public static final String RESULT_SUCESSO = "0";
    public static final String RESULT_PENDENTE = "5";

    private static final String MOEDA_REAL = "986";
    private static final String URI_PAGAMENTO = "getnet://pagamento/v3/payment";
    private static final String URI_STATUS = "getnet://pagamento/v1/checkstatus";
    private static final String URI_INFOS = "getnet://pagamento/v1/getinfos";
    private static final String URI_ESTORNO = "getnet://pagamento/v1/refund";
    private static final String URI_REIMPRESSAO = "getnet://pagamento/v1/reprint";

    private GetnetDeeplink() {
        // Classe utilitária: não foi criada para ser instanciada.
    }

    /**
     * Monta a intenção de cobrança da GETNET.
     *
     * Converte a forma de pagamento para os extras esperados; o callerId identifica a solicitação.
     */
    public static Intent criarPagamento(FuncoesUtil.TipoPagamento cobranca,
                                        double valor,
                                        int parcelas,
                                        String idSolicitacao) {
        Bundle extras = new Bundle();
        // Formatting happens before the switch, so a zero or negative value throws before any
        // payment type is checked; for example 12.5 becomes "000000001250".
        extras.putString("amount", formatarCentavos(valor));
        extras.putString("callerId", idSolicitacao);
        extras.putString("currencyCode", MOEDA_REAL);

        // Only the six listed types are accepted; anything else throws IllegalArgumentException,
        // and a null cobranca throws NullPointerException from the enum switch itself. The two
        // instalment variants differ only in creditType, and both send the instalment count as a
        // string.
        switch (cobranca) {
            case CREDITO_A_VISTA:
                extras.putString("paymentType", "credit");
                break;

            case CREDITO_PARCELADO:
                extras.putString("paymentType", "credit");
                extras.putString("creditType", "creditMerchant");
                extras.putString("installments", String.valueOf(parcelas));
                break;

            case CREDITO_PARCELADO_EMISSOR:
                extras.putString("paymentType", "credit");
                extras.putString("creditType", "creditIssuer");
                extras.putString("installments", String.valueOf(parcelas));
                break;

            case DEBITO:
                extras.putString("paymentType", "debit");
                break;

            case VOUCHER:
                extras.putString("paymentType", "voucher");
                break;

            case PIX:
                extras.putString("paymentType", "pix");
                break;

            default:
                throw new IllegalArgumentException("Forma de pagamento Getnet não suportada.");
        }

        return criar(URI_PAGAMENTO, extras);
    }

    /**
     * Consulta uma cobrança já iniciada pelo callerId da solicitação.
     */
    public static Intent criarConsultaStatus(String idSolicitacao) {
        Bundle extras = new Bundle();
        extras.putString("callerId", idSolicitacao);
        // The flag is a string "false", not a boolean, matching the string-only extras used
        // throughout.
        extras.putString("allowPrintCurrentTransaction", "false");
        return criar(URI_STATUS, extras);
    }

    /**
     * Consulta as informações do terminal.
     */
    public static Intent criarInfos() {
        // Passing null makes criar skip putExtras, so the intent carries only the URI.
        return criar(URI_INFOS, null);
    }

    /**
     * Monta a solicitação de estorno da GETNET, enviando somente os dados informados.
     */
    public static Intent criarEstorno(String valor, String dataTransacao, String nsu) {
        Bundle extras = new Bundle();

        // Each field is added only when it is non-blank, so blank inputs are left out instead of
        // being sent as empty strings.
        if (valor != null && !valor.trim().isEmpty()) {
            extras.putString("amount", formatarValorDigitado(valor));
        }

        if (dataTransacao != null && !dataTransacao.trim().isEmpty()) {
            extras.putString("transactionDate", dataTransacao.trim());
        }

        if (nsu != null && !nsu.trim().isEmpty()) {
            // O deeplink V1 usa cvNumber no estorno; o campo local continua chamando-se NSU.
            extras.putString("cvNumber", nsu.trim());
        }

        return criar(URI_ESTORNO, extras);
    }

    public static Intent criarReimpressao() {
        return criar(URI_REIMPRESSAO, null);
    }

    /**
     * Converte a resposta da Getnet para o mesmo pacote interno carregado pelas outras
     * maquininhas.
     */
    public static RetornoElginModel montarRetorno(Intent dados, String aid) {
        RetornoElginModel retorno = new RetornoElginModel();

        // An unknown or absent type code becomes "", and brand falls back to that label, so
        // nomeCartao can also end up empty.
        String bandeira = traduzirTipo(extra(dados, "type"));
        // cvNumber is preferred, and nsu is read only when cvNumber is absent or blank; an empty
        // result is stored as null.
        String nsu = extra(dados, "cvNumber");
        if (nsu.isEmpty()) {
            nsu = extra(dados, "nsu");
        }
        String autorizacao = extra(dados, "authorizationCode");
        String nomeCartao = extra(dados, "brand");
        if (nomeCartao.isEmpty()) {
            nomeCartao = bandeira;
        }

        retorno.setTipoCobranca(bandeira);
        retorno.setNsuTransacaoString(nsu.isEmpty() ? null : nsu);
        retorno.setCodigoAutorizacao(autorizacao);
        // The authorization code is kept as "" in codigoAutorizacao but stored as null in atk when
        // empty.
        retorno.setAtk(autorizacao.isEmpty() ? null : autorizacao);
        retorno.setNomeCartao(nomeCartao);
        retorno.setAidCartao(aid == null ? "" : aid);
        // Parsing goes through BigDecimal, so a non-numeric amount throws NumberFormatException
        // out of this method.
        retorno.setValorPago(valorDeAmount(extra(dados, "amount")));
        retorno.setNumeroParcelas(extra(dados, "installments"));

        return retorno;
    }

    public static String extra(Intent intent, String chave) {
        if (intent == null || intent.getExtras() == null || chave == null) {
            return "";
        }
        // Any extra type is converted with String.valueOf and trimmed, so numeric extras come back
        // as their text.
        Object valor = intent.getExtras().get(chave);
        return valor == null ? "" : String.valueOf(valor).trim();
    }

    public static String somenteDigitos(String valor) {
        // For example "12.345-6" gives "123456", and null gives "".
        return valor == null ? "" : valor.replaceAll("\\D", "");
    }

    public static String traduzirTipo(String tipoGetnet) {
        if (tipoGetnet == null) {
            return "";
        }

        // Transforma os códigos técnicos da Getnet nos rótulos já usados no resto do sistema.
        switch (tipoGetnet.trim()) {
            case "02":
                return "DEBIT";
            case "03":
                return "VOUCHER";
            case "11":
            case "12":
            case "13":
                return "CREDIT";

            case "30":
                return "PIX";
            default:
                return "";
        }
    }

    public static String formatarValorDigitado(String valor) {
        // With a comma, dots are treated as thousands separators: "1.234,56" becomes "1234.56" and
        // then "000000123456". Without a comma a dot stays decimal, so "1.234" is read as 1.234
        // and rounds to "000000000123". The input must not be null, and invalid text throws
        // NumberFormatException.
        String texto = valor.trim().replace(" ", "");
        if (texto.contains(",")) {
            texto = texto.replace(".", "").replace(",", ".");
        }
        return formatarCentavos(new BigDecimal(texto));
    }

    private static Intent criar(String uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (extras != null) {
            intent.putExtras(extras);
        }

        return intent;
    }

    private static String formatarCentavos(double valor) {
        return formatarCentavos(BigDecimal.valueOf(valor));
    }

    private static String formatarCentavos(BigDecimal valor) {
        // HALF_UP on the shifted value rounds half a cent upward: 10.005 becomes 1000.5 and then
        // 1001. BigDecimal.valueOf keeps the double's shortest decimal text, so 10.005 stays
        // 10.005 rather than a binary approximation.
        BigDecimal centavos = valor.movePointRight(2).setScale(0, RoundingMode.HALF_UP);
        if (centavos.compareTo(BigDecimal.ZERO) <= 0) {
            throw new IllegalArgumentException("Valor do pagamento Getnet inválido.");
        }
        // %012d pads shorter values with zeros but never truncates, so amounts of thirteen or more
        // digits come out longer than twelve characters.
        return String.format(Locale.US, "%012d", centavos.longValue());
    }

    private static double valorDeAmount(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0;
        }
        // This reverses formatarCentavos, so "000000001250" gives 12.5; a blank amount returns 0
        // instead of throwing.
        return new BigDecimal(amount.trim()).movePointLeft(2).doubleValue();
    }

}
