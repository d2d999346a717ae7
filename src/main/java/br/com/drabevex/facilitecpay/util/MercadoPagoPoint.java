/*
 * Runs a card or Pix charge on a payment terminal through the MPManager SDK and reports the
 * outcome to a Resultado callback. cobrar checks the payment type, the configured client id and a
 * static in-progress flag, initialises the SDK if needed, then asks the SDK for its payment-method
 * list. continuarCobranca runs on the UI thread with that list: it picks a method, builds the
 * request and launches the payment flow. The flow's callback then maps the response into a return
 * model. The static PAGAMENTO_EM_ANDAMENTO flag is shared by all calls and admits one charge at a
 * time; failure paths clear it through encerrarFalha, and the success callback clears it itself.
 */
package br.com.drabevex.facilitecpay.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.RetornoElginModel;

import com.quanerex.android.point_integration_sdk.nativesdk.MPManager;
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfig;
import com.quanerex.android.point_integration_sdk.nativesdk.configurable.MPConfigBuilder;
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException;
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse;
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus;
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData;
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata;
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData;
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlowCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MercadoPagoPoint {

    /**
     * Installments are kept only when the total is strictly above this value, so a credit charge
     * of exactly 10.00 goes out as a single payment.
     */
    public static final double VALOR_MINIMO_PARCELAS = 10.0;

    private static final String TAG = "MercadoPagoPoint";
    private static final int TAMANHO_MAXIMO_DESCRICAO = 80;
    private static final int TAMANHO_MAXIMO_REFERENCIA = 64;
    /**
     * Taken by compareAndSet in cobrar so a second concurrent charge is refused, and released when
     * a charge fails or the SDK reports success.
     */
    private static final AtomicBoolean PAGAMENTO_EM_ANDAMENTO = new AtomicBoolean(false);
    /**
     * Stays false when initialisation throws, so the next inicializar call tries again.
     */
    private static final AtomicBoolean SDK_INICIALIZADO = new AtomicBoolean(false);

    public interface Resultado {
        void onSucesso(RetornoElginModel retorno);

        void onFalha(String mensagem);
    }

    private MercadoPagoPoint() {
    }

    /**
     * Errors are only logged, never thrown, so a failed start surfaces later as an error from the
     * SDK calls in cobrar.
     */
    public static void inicializar(Application application) {
        String clientId = clientIdParaSdk(application);
        // An empty client id means none is configured (see clientIdParaSdk), and nothing is
        // initialised.
        if (clientId.isEmpty() || SDK_INICIALIZADO.get()) return;

        try {
            MPConfig config = new MPConfigBuilder(application, clientId)
                    .withBluetoothConfig()
                    .withBluetoothUIConfig()
                    .build();
            MPManager.INSTANCE.initialize(application, config);
            SDK_INICIALIZADO.set(true);
        } catch (Throwable erro) {
            Log.e(TAG, "Falha ao iniciar o Mercado Pago neste aparelho.", erro);
        }
    }

    public static boolean pagamentoEmAndamento() {
        return PAGAMENTO_EM_ANDAMENTO.get();
    }

    /**
     * The checks before the flag is taken report failure with notificarFalha, which leaves the
     * flag alone because this call never owned it.
     */
    public static void cobrar(
            Activity activity,
            double totalFinal,
            FuncoesUtil.TipoPagamento tipoPagamento,
            int parcelas,
            String referenciaVenda,
            String descricao,
            Resultado resultado) {
        if (tipoPagamento == FuncoesUtil.TipoPagamento.VOUCHER) {
            notificarFalha(activity, resultado, activity.getString(R.string.mercadopago_voucher_indisponivel));
            return;
        }
        if (clientIdParaSdk(activity).isEmpty()) {
            notificarFalha(activity, resultado, activity.getString(R.string.mercadopago_client_id_ausente));
            return;
        }
        // compareAndSet tests and takes the flag in one atomic step; if it returns false, another
        // charge holds the flag and this one is refused.
        if (!PAGAMENTO_EM_ANDAMENTO.compareAndSet(false, true)) {
            notificarFalha(activity, resultado, activity.getString(R.string.mercadopago_pagamento_em_andamento));
            return;
        }

        // Runs after the flag is taken; if initialisation fails it only logs, and the next SDK
        // call throws or answers with an error that goes to the caller.
        inicializar(activity.getApplication());

        try {
            // The list arrives through a callback that may run off the UI thread, so it is posted
            // to the UI thread before the activity and views are touched.
            MPManager.INSTANCE.getPaymentMethodsTools().getPaymentMethodsList(new Function1<MPResponse<List<String>>, Unit>() {
                @Override
                public Unit invoke(MPResponse<List<String>> listMPResponse) {
                    final MPResponse<List<String>> resposta = listMPResponse;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            continuarCobranca(activity, totalFinal, tipoPagamento, parcelas, referenciaVenda, descricao, resultado, resposta);
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
        } catch (Throwable erro) {
            // A synchronous throw releases the flag and reports the exception message, or the
            // generic start-failure text when the message is blank.
            encerrarFalha(activity, resultado, mensagemInicio(activity, erro));
        }
    }

    private static void continuarCobranca(
            Activity activity,
            double totalFinal,
            FuncoesUtil.TipoPagamento tipoPagamento,
            int parcelas,
            String referenciaVenda,
            String descricao,
            Resultado resultado,
            MPResponse<List<String>> resposta) {
        // If the screen closed while the list was loading, the flag is released and the caller is
        // not notified.
        if (activity.isFinishing() || activity.isDestroyed()) {
            PAGAMENTO_EM_ANDAMENTO.set(false);
            return;
        }
        // A missing response, a status other than SUCCESS or null data all end the charge, using
        // the response's error for the message when there is one.
        if (resposta == null || resposta.getStatus() != ResponseStatus.SUCCESS || resposta.getData() == null) {
            encerrarFalha(activity, resultado, mensagemInicio(activity, resposta == null ? null : resposta.getError()));
            return;
        }

        String meioPagamento = escolherMeio(resposta.getData(), tipoPagamento);
        if (meioPagamento.isEmpty()) {
            encerrarFalha(activity, resultado, activity.getString(R.string.mercadopago_meio_indisponivel));
            return;
        }

        // Examples: CREDITO_PARCELADO with parcelas 3 and total 25.00 gives 3; the same with total
        // 10.00 gives 1; DEBITO with parcelas 3 gives 1.
        int parcelasFinais = ehCredito(tipoPagamento) && totalFinal > VALOR_MINIMO_PARCELAS ? parcelas : 1;
        try {
            // The amount is rounded to two decimals, and only the external-reference slot of the
            // metadata is filled.
            PaymentRequestData.Builder requestBuilder = PaymentRequestData.builder(formatarValor(totalFinal))
                    .setDescription(montarDescricao(descricao))
                    .setPaymentMethod(meioPagamento)
                    .setPrintOnTerminal(true)
                    .setPaymentTransactionMetadata(new PaymentTransactionMetadata(
                            null,
                            montarReferenciaExterna(referenciaVenda),
                            null,
                            null,
                            null,
                            null
                    ));
            // Installments are set only for two or more, so single payments leave the request
            // without an installment count.
            if (parcelasFinais >= 2) {
                requestBuilder.setInstallments(parcelasFinais);
            }
            MPManager.INSTANCE.getPaymentFlow().launchPaymentFlow(
                    requestBuilder.build(),
                    criarCallback(activity, totalFinal, resultado)
            );
        } catch (Throwable erro) {
            encerrarFalha(activity, resultado, mensagemInicio(activity, erro));
        }
    }

    /**
     * Only onSuccess and onError react; onProgress does nothing.
     */
    private static PaymentFlowCallback criarCallback(
            final Activity activity,
            final double totalEsperado,
            final Resultado resultado) {
        return new PaymentFlowCallback() {
            @Override
            public void onProgress() {
            }

            @Override
            public void onSuccess(final PaymentResponseData resposta) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the activity check so that a closed screen still frees
                        // the flag for the next charge.
                        PAGAMENTO_EM_ANDAMENTO.set(false);
                        if (activity.isFinishing() || activity.isDestroyed() || resultado == null) return;

                        String erro = resposta == null ? "" : texto(resposta.getPaymentStatusError());
                        String nsu = resposta == null ? "" : texto(resposta.getPaymentReference());
                        // Success needs both an empty status error and a non-empty payment
                        // reference; a reference that comes with an error text still counts as a
                        // failure.
                        if (erro.isEmpty() && !nsu.isEmpty()) {
                            resultado.onSucesso(montarRetorno(resposta, totalEsperado));
                            return;
                        }

                        // With no error text and no reference, the generic not-completed message
                        // is used.
                        resultado.onFalha(erro.isEmpty()
                                ? activity.getString(R.string.mercadopago_nao_concluido)
                                : erro);
                    }
                });
            }

            @Override
            public void onError(final SDKException excecao) {
                String mensagem = excecao == null ? "" : texto(excecao.getMessage());
                // encerrarFalha clears the flag right away and posts the message to the UI thread.
                encerrarFalha(activity, resultado, mensagem.isEmpty()
                        ? activity.getString(R.string.mercadopago_nao_concluido)
                        : mensagem);
            }
        };
    }

    /**
     * Trims the string resource and treats empty, "0" and "0L" in any case as not configured,
     * returning "". A trailing L or l is then dropped, so "12345L" becomes "12345".
     */
    static String clientIdParaSdk(Context context) {
        String clientId = context.getString(R.string.mercadopago_client_id).trim();
        if (clientId.isEmpty() || "0".equals(clientId) || "0L".equalsIgnoreCase(clientId)) {
            return "";
        }
        if (clientId.endsWith("L") || clientId.endsWith("l")) {
            return clientId.substring(0, clientId.length() - 1).trim();
        }
        return clientId;
    }

    /**
     * The payment reference fills the NSU, the authorization code and atk alike. The paid value
     * falls back to the requested total when the SDK returns no amount, which it gives as zero.
     */
    private static RetornoElginModel montarRetorno(PaymentResponseData resposta, double validado) {
        RetornoElginModel retorno = new RetornoElginModel();
        String nsu = texto(resposta.getPaymentReference());
        // Derived from the method name the SDK returns, and reused as the card name when that name
        // is blank.
        String tipoCobranca = tipoCobranca(resposta.getPaymentMethod());
        BigDecimal valor = resposta.getPaymentAmount();

        retorno.setTipoCobranca(tipoCobranca);
        retorno.setNsuTransacaoString(nsu);
        retorno.setCodigoAutorizacao(nsu);
        retorno.setAtk(nsu);
        retorno.setNomeCartao(texto(resposta.getPaymentMethod()).isEmpty()
                ? tipoCobranca
                : resposta.getPaymentMethod());
        retorno.setAidCartao("");
        retorno.setNumeroParcelas(texto(resposta.getPaymentInstallments()));
        retorno.setDataHoraTransacao(texto(resposta.getPaymentCreationDate()));
        retorno.setValorPago(valor == null || valor.signum() == 0 ? validado : valor.doubleValue());
        return retorno;
    }

    /**
     * Tries exact matches in priority order for the payment type, and for Pix alone falls back to
     * any name containing "pix". Every type other than DEBITO and PIX looks for credit. Example:
     * ["Credit_Card ", "debit_card"] with CREDITO_A_VISTA yields "credit_card".
     */
    private static String escolherMeio(List<String> disponiveis, FuncoesUtil.TipoPagamento tipoPagamento) {
        String[] prioridades;
        if (tipoPagamento == FuncoesUtil.TipoPagamento.DEBITO) {
            prioridades = new String[]{"debit_card", "debit"};
        } else if (tipoPagamento == FuncoesUtil.TipoPagamento.PIX) {
            prioridades = new String[]{"pix", "qr"};
        } else {
            prioridades = new String[]{"credit_card", "credit"};
        }
        for (String prioridade : prioridades) {
            String encontrado = encontrarMeio(disponiveis, prioridade, false);
            if (!encontrado.isEmpty()) return encontrado;
        }
        if (tipoPagamento == FuncoesUtil.TipoPagamento.PIX) {
            return encontrarMeio(disponiveis, "pix", true);
        }
        return "";
    }

    /**
     * Returns the normalised name (trimmed and lower-cased), not the list entry as given; null
     * entries are skipped and a null list yields "".
     */
    private static String encontrarMeio(List<String> disponiveis, String prioridade, boolean comContem) {
        if (disponiveis == null) return "";
        for (String meio : disponiveis) {
            if (meio == null) continue;
            String atual = meio.trim().toLowerCase(Locale.ROOT);
            if (comContem ? atual.contains(prioridade) : atual.equals(prioridade)) return atual;
        }
        return "";
    }

    /**
     * Only these three types keep their installment count in continuarCobranca.
     */
    private static boolean ehCredito(FuncoesUtil.TipoPagamento tipoPagamento) {
        return tipoPagamento == FuncoesUtil.TipoPagamento.CREDITO_A_VISTA
                || tipoPagamento == FuncoesUtil.TipoPagamento.CREDITO_PARCELADO
                || tipoPagamento == FuncoesUtil.TipoPagamento.CREDITO_PARCELADO_EMISSOR;
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal text, so 19.995 becomes 19.995
     * and HALF_UP rounds it to 20.00.
     */
    private static BigDecimal formatarValor(double validado) {
        return BigDecimal.valueOf(validado).setScale(2, RoundingMode.HALF_UP);
    }

    private static String montarDescricao(String descricao) {
        String rotulo = descricao == null ? "" : descricao.trim();
        if (rotulo.isEmpty()) rotulo = "AVULSO";
        // The millisecond timestamp makes each description different, for example
        // "FP-<millis>-AVULSO" for a blank label; the cut to 80 characters drops the end of long
        // labels.
        String completa = "FP-" + System.currentTimeMillis() + "-" + rotulo;
        return completa.length() > TAMANHO_MAXIMO_DESCRICAO
                ? completa.substring(0, TAMANHO_MAXIMO_DESCRICAO)
                : completa;
    }

    /**
     * Keeps only letters, digits, underscore and hyphen, so "PED 12/3" becomes "PED123". If
     * nothing is left, a timestamp reference is generated, and the result is cut to 64 characters.
     */
    private static String montarReferenciaExterna(String referenciaVenda) {
        String seguro = referenciaVenda == null
                ? ""
                : referenciaVenda.replaceAll("[^A-Za-z0-9_-]", "");
        if (seguro.isEmpty()) seguro = "FP" + System.currentTimeMillis();
        return seguro.length() > TAMANHO_MAXIMO_REFERENCIA
                ? seguro.substring(0, TAMANHO_MAXIMO_REFERENCIA)
                : seguro;
    }

    /**
     * Order matters: a name containing "debit" is DEBIT before the Pix test. "qr" also counts as
     * PIX, and anything else, including an empty name, is CREDIT.
     */
    private static String tipoCobranca(String metodoPagamento) {
        String metodo = texto(metodoPagamento).toLowerCase(Locale.ROOT);
        if (metodo.contains("debit")) return "DEBIT";
        if (metodo.contains("pix") || metodo.contains("qr")) return "PIX";
        return "CREDIT";
    }

    /**
     * Falls back to the generic start-failure text when there is no throwable or its message is
     * blank.
     */
    private static String mensagemInicio(Activity activity, Throwable erro) {
        String mensagem = erro == null ? "" : texto(erro.getMessage());
        return mensagem.isEmpty() ? activity.getString(R.string.mercadopago_falha_iniciar) : mensagem;
    }

    private static String texto(String valor) {
        return valor == null ? "" : valor.trim();
    }

    /**
     * Always posts to the UI thread and drops the message when there is no callback or the
     * activity is closing. It never touches the flag.
     */
    private static void notificarFalha(final Activity activity, final Resultado resultado, final String mensagem) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultado != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    resultado.onFalha(mensagem);
                }
            }
        });
    }

    /**
     * The flag is cleared synchronously before posting, so it is free even if the posted message
     * is later dropped.
     */
    private static void encerrarFalha(Activity activity, Resultado resultado, String mensagem) {
        PAGAMENTO_EM_ANDAMENTO.set(false);
        notificarFalha(activity, resultado, mensagem);
    }
}
