package br.com.drabevex.facilitecpay.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.drabevex.facilitecpay.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One HTTP request, made off the main thread: GET when there are no params, POST of the params as
 * JSON otherwise. The answer comes back on the main thread: a JSON object as it is, a JSON array
 * as {"data": [...]}. An error status reports (erro_comunicao_servidor, status); no answer or an
 * unreadable one reports erro_comunicao_servidor. Each request takes the JVM's default proxy
 * selector and certificate trust as they are at that moment.
 */
public class ClientComunicacaoServer {

    private static final ExecutorService fila = Executors.newCachedThreadPool();
    private static final int TEMPO_LIMITE = 10_000;

    private final Context context;
    private final String url;
    private final JSONObject params;
    private final DoComunicacao comunicacao;
    private final DoException excecao;
    private final String keyLocal;
    private final Handler principal = new Handler(Looper.getMainLooper());
    /**
     * Another HTTP method (Sincronizacao's PUT), sent with the params as body.
     */
    String metodo;

    public ClientComunicacaoServer(Context context, String url, JSONObject params,
                                   DoComunicacao comunicacao, DoException excecao) {
        this(context, url, params, comunicacao, excecao, null);
    }

    /**
     * keyLocal, the token of the SQL API, goes as "Authorization: Bearer keyLocal".
     */
    public ClientComunicacaoServer(Context context, String url, JSONObject params,
                                   DoComunicacao comunicacao, DoException excecao, String keyLocal) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.comunicacao = comunicacao;
        this.excecao = excecao;
        this.keyLocal = keyLocal;
    }

    /**
     * With exibirDialogo and an Activity context, a progress dialog shows titulo and mensagem
     * until the answer arrives.
     */
    public void execute(String titulo, String mensagem, boolean exibirDialogo) {
        ProgressDialog dialogo = exibirDialogo && context instanceof Activity
                ? ProgressDialog.show(context, titulo, mensagem, true) : null;
        fila.execute(() -> {
            try {
                HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
                conexao.setConnectTimeout(TEMPO_LIMITE);
                conexao.setReadTimeout(TEMPO_LIMITE);
                conexao.setRequestMethod(metodo != null ? metodo : params != null ? "POST" : "GET");
                if (keyLocal != null && !keyLocal.isEmpty()) {
                    conexao.setRequestProperty("Authorization", "Bearer " + keyLocal);
                }
                if (params != null || metodo != null) {
                    conexao.setDoOutput(true);
                    conexao.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream os = conexao.getOutputStream()) {
                        os.write((params == null ? "" : params.toString()).getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = conexao.getResponseCode();
                if (status < 200 || status > 299) {
                    conexao.disconnect();
                    responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor, status));
                    return;
                }
                ByteArrayOutputStream corpo = new ByteArrayOutputStream();
                try (InputStream is = conexao.getInputStream()) {
                    byte[] bloco = new byte[8192];
                    for (int lidos; (lidos = is.read(bloco)) != -1; ) {
                        corpo.write(bloco, 0, lidos);
                    }
                }
                Object valor = new JSONTokener(corpo.toString("UTF-8")).nextValue();
                if (valor instanceof JSONArray) {
                    valor = new JSONObject().put("data", valor);
                }
                if (!(valor instanceof JSONObject)) {
                    throw new JSONException("Resposta não é um objeto JSON");
                }
                JSONObject json = (JSONObject) valor;
                responder(dialogo, () -> comunicacao.onPosExecute(json));
            } catch (IOException | JSONException | IllegalArgumentException | ClassCastException e) {
                responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor));
            }
        });
    }

    private void responder(ProgressDialog dialogo, Runnable resposta) {
        principal.post(() -> {
            if (dialogo != null) {
                dialogo.dismiss();
            }
            resposta.run();
        });
    }
}
