package br.com.drabevex.facilitecpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.RedeSDKManager;
import br.com.drabevex.facilitecpay.util.SmartPosPdfPrinter;
import br.com.drabevex.facilitecpay.webservice.ApiGenericaClient;
import br.com.drabevex.facilitecpay.webservice.DoComunicacao;
import br.com.drabevex.facilitecpay.webservice.DoException;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rede.smartrede.commons.callback.IPrinterCallback;

/**
 * Service que monitora a tabela RECEBIMENTOSPAY a cada 5 segundos
 * e imprime PDFs quando encontra registros com status 'I' (Inserido)
 */
public class SmartPosRedeMonitorService extends Service {

    /**
     * Interval between the end of one check and the start of the next; the first check runs right
     * after polling starts.
     */
    private static final long POLLING_INTERVAL = 5000; // 5 segundos
    private Handler handler;
    private Runnable pollingRunnable;
    /**
     * Read and written on the main looper thread, which runs both the polling loop and the
     * print-completion step.
     */
    private boolean isRunning = false;
    /**
     * Set before each select and cleared only by its result or error callbacks, so selects never
     * overlap; while it stays set, polling keeps rescheduling but queries nothing.
     */
    private boolean isRequestInProgress = false; // Controle de requisição em andamento

    // IDs em impressão ou já impressos, para não imprimir o mesmo recibo de novo enquanto a
    // impressão não termina
    private final Set<String> processedIds = new HashSet<>();

    private Conexao conexao;
    private ConfiguracaoDAO configuracaoDAO;
    private String tokenInpera;
    private String integrador;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only through startService; onBind returns null, so no client can bind.
        return null; // Service não é ligado
    }

    @Override
    public void onCreate() {
        super.onCreate();
        conexao = new Conexao();
        // Bound to the main looper, so the polling Runnable and the posted completion work run on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Configuration is read only here, so a changed token or integrator takes effect only
        // after the service is recreated. It must run before the SDK check below, which reads
        // integrador.
        carregarConfiguracao();

        // Inicializar SDK Rede se necessário (L400 ou N960K)
        if (("L400-Rede".equals(integrador) || "Rede-N960K".equals(integrador)) && !RedeSDKManager.isInitialized()) {
            RedeSDKManager.initialize(this);
        }

        // Polling starts here, so the onStartCommand call that follows creation sees isRunning and
        // does not start a second loop.
        iniciarPolling();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            iniciarPolling();
        }
        // After a restart by the system, onStartCommand may get a null intent; it is not read
        // here.
        return START_STICKY; // Reinicia automaticamente se o sistema matar o service
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing isRunning stops rescheduling even if a run is already executing when callbacks
        // are removed.
        pararPolling();
    }

    /**
     * Only the first configuration row is used. With no rows or on error, both fields stay null:
     * selects then go without a token, and imprimirPdfComCallback skips every print because
     * integrador is null.
     */
    private void carregarConfiguracao() {
        try {
            configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(getApplicationContext(), null));
            configuracaoDAO.setContext(getApplicationContext());
            List<ConfiguracaoModel> configs = configuracaoDAO.buscarTodos();
            if (!configs.isEmpty()) {
                ConfiguracaoModel config = configs.get(0);
                this.tokenInpera = config.getCONF_TOKEN_INPERA();
                this.integrador = config.getCONF_INTEGRADOR();
            }
        } catch (Exception e) {
            // Erro silencioso - service continua mas não imprime
        }
    }

    private void iniciarPolling() {
        // Guards against a second Runnable chain, which would double the query rate.
        if (isRunning) return;

        isRunning = true;

        pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the query while a previous one has not answered, but still reschedules
                // below.
                if (isRunning && !isRequestInProgress) {
                    consultarRecebimentosPay();
                }

                // Reagenda próxima execução
                if (isRunning) {
                    handler.postDelayed(this, POLLING_INTERVAL);
                }
            }
        };

        // Inicia o polling
        handler.post(pollingRunnable);
    }

    private void pararPolling() {
        isRunning = false;
        if (handler != null && pollingRunnable != null) {
            handler.removeCallbacks(pollingRunnable);
        }
    }

    private void consultarRecebimentosPay() {
        if (isRequestInProgress) {
            return;
        }

        isRequestInProgress = true;

        // Busca os recebimentos com status 'I'
        String sql = "select \"ID_RECEBIMENTOSPAY\", " +
                "\"RPAY_PEDIDO\", " +
                "\"RPAY_PDV\", " +
                "\"RPAY_TOTALVENDA\", " +
                "\"RPAY_COBRANCA\", " +
                "\"RPAY_VALOR\", " +
                "\"RPAY_STATUS\", " +
                "\"RPAY_BASE64\" " +
                "from \"principal\".\"RECEBIMENTOSPAY\" " +
                "where \"RPAY_STATUS\" = 'I'";

        // With a token, it is passed as the extra last argument; otherwise the overload without a
        // token is used. The same rule applies in deletarRecebimento.
        if (tokenInpera != null && !tokenInpera.isEmpty()) {
            ApiGenericaClient.executeSelectSilent(
                getApplicationContext(),
                sql,
                new DoComunicacao() {
                        @Override
                        public void onPosExecute(JSONObject object) {
                            isRequestInProgress = false;
                            processarResposta(object);
                        }
                    },
                new DoException() {
                        @Override
                        public void onException(int errorCode) {
                            isRequestInProgress = false;
                            // Erro silencioso - não faz nada
                        }

                        @Override
                        public void onException(int statusCode, int errorCode) {
                            isRequestInProgress = false;
                            // Erro silencioso - não faz nada
                        }
                    },
                tokenInpera
            );
        } else {
            ApiGenericaClient.executeSelectSilent(
                getApplicationContext(),
                sql,
                new DoComunicacao() {
                        @Override
                        public void onPosExecute(JSONObject object) {
                            isRequestInProgress = false;
                            processarResposta(object);
                        }
                    },
                new DoException() {
                        @Override
                        public void onException(int errorCode) {
                            isRequestInProgress = false;
                            // Erro silencioso - não faz nada
                        }

                        @Override
                        public void onException(int statusCode, int errorCode) {
                            isRequestInProgress = false;
                            // Erro silencioso - não faz nada
                        }
                    }
            );
        }
    }

    /**
     * Any parsing exception stops the rest of this batch. Those rows stay 'I' and come back on the
     * next poll.
     */
    private void processarResposta(JSONObject object) {
        try {
            if (object != null && object.has("data")) {
                JSONArray dataArray = object.getJSONArray("data");

                if (dataArray != null && dataArray.length() > 0) {
                    Gson gson = new Gson();

                    // Processa cada registro encontrado
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject rpayObj = dataArray.getJSONObject(i);

                        // Extrai o ID do registro
                        String rpayId = null;
                        // The ID column may come back under either name; ID_RECEBIMENTOSPAY wins
                        // when both exist.
                        if (rpayObj.has("ID_RECEBIMENTOSPAY")) {
                            rpayId = rpayObj.getString("ID_RECEBIMENTOSPAY");
                        } else if (rpayObj.has("RPAY_ID")) {
                            rpayId = rpayObj.getString("RPAY_ID");
                        }

                        // Verifica se já foi processado (evita duplicatas)
                        if (rpayId != null && processedIds.contains(rpayId)) {
                            continue; // Pula se já foi processado
                        }

                        // Extrai o PDF em base64
                        String pdfBase64Final = null;

                        // Priority order for the PDF column: RPAY_BASE64, then RPAY_PDF_BASE64,
                        // then RPAY_PDF. Rows with an empty PDF are left untouched.
                        if (rpayObj.has("RPAY_BASE64")) {
                            pdfBase64Final = rpayObj.getString("RPAY_BASE64");
                        } else if (rpayObj.has("RPAY_PDF_BASE64")) {
                            pdfBase64Final = rpayObj.getString("RPAY_PDF_BASE64");
                        } else if (rpayObj.has("RPAY_PDF")) {
                            pdfBase64Final = rpayObj.getString("RPAY_PDF");
                        }

                        // Se encontrou o PDF, imprime com callback
                        if (pdfBase64Final != null && !pdfBase64Final.isEmpty()) {
                            final String finalRpayId = rpayId;
                            final String finalPdfBase64 = pdfBase64Final;

                            // Imprime usando callback para garantir que terminou antes de deletar
                            imprimirPdfComCallback(finalPdfBase64, finalRpayId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Erro silencioso - não faz nada
        }
    }

    /**
     * Imprime o PDF usando callback para garantir que terminou antes de deletar
     */
    private void imprimirPdfComCallback(String pdfBase64, final String rpayId) {
        try {
            // A row without an ID is never printed, because it could not be marked or deleted
            // afterwards.
            if (integrador == null || integrador.isEmpty() || rpayId == null) {
                return;
            }

            // Usa o SmartPosPdfPrinter para imprimir PDF
            SmartPosPdfPrinter printer = new SmartPosPdfPrinter(getApplicationContext(), integrador);

            // Define callback para executar APÓS a impressão terminar
            printer.setCompletionCallback(new IPrinterCallback() {
                // The L400 printer reports each command (image, then paper feed): one delete is enough.
                private boolean concluido;

                @Override
                public void onCompleted() {
                    if (concluido) {
                        return;
                    }
                    concluido = true;
                    // Impressão concluída com sucesso - deleta. The ID stays marked, so the row is
                    // not printed again even if the delete fails and the row keeps status 'I'.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deletarRecebimento(rpayId);
                        }
                    });
                }

                // The mark is removed, so the row stays 'I' and is printed again on a later poll.
                @Override
                public void onError(String errorMessage) {
                    // Erro na impressão - não deleta; tentará novamente no próximo ciclo
                    handler.post(() -> processedIds.remove(rpayId));
                }
            });

            // Marca antes de imprimir: um poll durante uma impressão lenta não a repete
            processedIds.add(rpayId);
            if (!printer.imprimirPdfBase64(pdfBase64)) {
                processedIds.remove(rpayId);
            }

        } catch (Exception e) {
            // Erro silencioso - não faz nada
        }
    }

    /**
     * Deleta o registro da tabela após impressão bem-sucedida
     */
    private void deletarRecebimento(String rpayId) {
        try {
            // Aspas simples duplicadas para não quebrar o literal SQL
            String sql = "delete from \"principal\".\"RECEBIMENTOSPAY\" where \"ID_RECEBIMENTOSPAY\" = '" + rpayId.replace("'", "''") + "'";

            if (tokenInpera != null && !tokenInpera.isEmpty()) {
                ApiGenericaClient.executeDeleteSilent(
                    getApplicationContext(),
                    sql,
                    new DoComunicacao() {
                            @Override
                            public void onPosExecute(JSONObject object) {
                                // Registro deletado com sucesso
                            }
                        },
                    new DoException() {
                            @Override
                            public void onException(int errorCode) {
                                // Erro silencioso ao deletar
                            }
                        },
                    tokenInpera
                );
            } else {
                ApiGenericaClient.executeDeleteSilent(
                    getApplicationContext(),
                    sql,
                    new DoComunicacao() {
                            @Override
                            public void onPosExecute(JSONObject object) {
                                // Registro deletado com sucesso
                            }
                        },
                    new DoException() {
                            @Override
                            public void onException(int errorCode) {
                                // Erro silencioso ao deletar
                            }
                        }
                );
            }
        } catch (Exception e) {
            // Erro silencioso - não faz nada
        }
    }
}
