package br.com.drabevex.facilitecpay.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.drabevex.facilitecpay.ElginPayController.ElginPayService;
import br.com.drabevex.facilitecpay.service.SmartPosRedeMonitorService;

import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.RedePayments;

/**
 * Pequena camada de apoio para que as telas de venda não precisem conhecer nomes de
 * terminais, serviços em segundo plano ou classes específicas de cada maquininha.
 *
 * Cada função representa uma ação sobre a maquininha, reunida em um lugar só.
 */
public final class ApoioTerminais {

    /**
     * The private constructor prevents instances; all members are static.
     */
    private ApoioTerminais() {
        // Classe utilitária: não foi criada para virar objeto.
    }

    public static void inicializar(Context context) {
        // Only an Application context is accepted. Passing an Activity silently skips the
        // MercadoPagoPoint setup.
        if (context instanceof Application) {
            MercadoPagoPoint.inicializar((Application) context);
        }
    }

    public static void prepararRede(Context context, String integrador) {
        // Mirrors the check in SmartPosRedeMonitorService.onCreate; whichever runs first
        // initializes the SDK.
        if (("L400-Rede".equals(integrador) || "Rede-N960K".equals(integrador)) && !RedeSDKManager.isInitialized()) {
            RedeSDKManager.initialize(context);
        }
    }

    public static void iniciarMonitor(Context context) {
        Intent intent = new Intent(context, SmartPosRedeMonitorService.class);
        // Calling this again while the service runs does not create a second loop; onStartCommand
        // checks isRunning.
        context.startService(intent);
    }

    public static void pararMonitor(Context context) {
        try {
            Intent intent = new Intent(context, SmartPosRedeMonitorService.class);
            context.stopService(intent);
        } catch (Exception e) {
            // Failures are only logged under the "Login" tag, so the caller continues.
            Log.e("Login", "Erro ao parar monitor: " + e.getMessage(), e);
        }
    }

    public static void abrirAdministrativo(Activity activity) {
        ElginPayService servicePayment = new ElginPayService(activity);
        servicePayment.IniciarOperacaoAdministrativa();
    }

    /**
     * Inicia o SDK Rede/PayKit para que estorno e reimpressão possam ser chamados logo em seguida.
     */
    public static void prepararPagamentos(Activity activity) {
        RedePayments.getInstance(activity);
    }

    /**
     * Cria a intenção de estorno do PayKit.
     */
    public static Intent intentEstorno(Activity activity) {
        return RedePayments.getInstance(activity).intentForReversal();
    }

    /**
     * Cria a intenção de reimpressão do PayKit.
     */
    public static Intent intentReimpressao(Activity activity) {
        return RedePayments.getInstance(activity).intentForReprint();
    }

    /**
     * Diz se o retorno da Rede deve ser tratado como pagamento aprovado.
     */
    public static boolean pagamentoAutorizado(Intent data) {
        // The Rede app answers a cancel with no data.
        Payment payment = data == null ? null : RedePayments.getPaymentFromIntent(data);
        // Only PaymentStatus.AUTHORIZED counts; a missing payment or any other status is treated
        // as not approved.
        return payment != null && payment.getStatus() == PaymentStatus.AUTHORIZED;
    }

    /**
     * Converte o valor devolvido pela Rede para o formato usado no PDV.
     *
     * A Rede informa o valor em centavos; a tela de vendas continua usando valor normal.
     */
    public static double valorAutorizado(Intent data) {
        Payment payment = data == null ? null : RedePayments.getPaymentFromIntent(data);
        // The amount arrives in cents, e.g. 1999 becomes 19.99. A missing payment yields 0, which
        // cannot be told apart from a zero amount.
        return payment == null ? 0 : payment.getAmount() / 100.0;
    }

    /**
     * Consulta em texto o status devolvido pela Rede, sem alterar o fluxo interno.
     */
    public static String statusPagamento(Intent data) {
        // A null intent returns the same text as a missing payment.
        if (data == null) {
            return "Sem objeto Payment";
        }

        Payment payment = RedePayments.getPaymentFromIntent(data);
        if (payment == null) {
            return "Sem objeto Payment";
        }

        PaymentStatus status = payment.getStatus();
        return status != null ? status.toString() : "Sem status no Payment";
    }
}
