package br.com.drabevex.facilitecpay.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import br.com.drabevex.facilitecpay.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One HTTP request, made off the main thread: GET when there are no params, POST of the params as
 * JSON otherwise. The answer comes back on the main thread: a JSON object as it is, a JSON array
 * as {"data": [...]}. An error status reports (erro_comunicao_servidor, status); no answer or an
 * unreadable one reports erro_comunicao_servidor. The JVM's proxy and certificate settings apply.
 */
public class ClientComunicacaoServer {

    private static final OkHttpClient cliente = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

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
        Request request;
        try {
            Request.Builder pedido = new Request.Builder().url(url);
            RequestBody corpo = RequestBody.create(params == null ? "" : params.toString(), JSON);
            if (metodo != null) {
                pedido.method(metodo, corpo);
            } else if (params != null) {
                pedido.post(corpo);
            }
            if (keyLocal != null && !keyLocal.isEmpty()) {
                pedido.header("Authorization", "Bearer " + keyLocal);
            }
            request = pedido.build();
        } catch (IllegalArgumentException e) {
            responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor));
            return;
        }
        cliente.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody corpo = response.body()) {
                    if (!response.isSuccessful()) {
                        int status = response.code();
                        responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor, status));
                        return;
                    }
                    Object valor = new JSONTokener(corpo.string()).nextValue();
                    if (valor instanceof JSONArray) {
                        valor = new JSONObject().put("data", valor);
                    }
                    if (!(valor instanceof JSONObject)) {
                        throw new JSONException("Resposta não é um objeto JSON");
                    }
                    JSONObject json = (JSONObject) valor;
                    responder(dialogo, () -> comunicacao.onPosExecute(json));
                } catch (IOException | JSONException e) {
                    responder(dialogo, () -> excecao.onException(R.string.erro_comunicao_servidor));
                }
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
