package br.com.drabevex.facilitecpay.webservice;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.util.OpcaoSinc;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the store server at http://CONF_IP:CONF_PORTA + BaseAPI + "/" + opcao + "/" + the url
 * params, and keeps the local VENDAS table in step with its answers before handing them on:
 * getVendasDisponivel (GET, {"data": [sales]}) replaces the table; getVendasSelecionada (GET),
 * putVendaSelecionada (PUT, status R takes the sale, C releases it) and postFinalizarVenda (POST
 * of the sale with status F and the card data) answer with the sale, which is stored.
 */
public class Sincronizacao {

    private final Conexao conexao = new Conexao();
    private final Gson gson = new Gson();

    public void Sincronizacao(Context context, View view, OpcaoSinc opcao, JSONObject params,
                              DoComunicacao comunicacao, DoException excecao, String[] urlParams) {
        ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(context, view));
        configuracaoDAO.setContext(context);
        List<ConfiguracaoModel> configuracoes = configuracaoDAO.buscarTodos();
        if (configuracoes.isEmpty()) {
            excecao.onException(R.string.erro_comunicao_servidor);
            return;
        }
        ConfiguracaoModel configuracao = configuracoes.get(0);

        StringBuilder url = new StringBuilder("http://").append(configuracao.getCONF_IP())
                .append(":").append(configuracao.getCONF_PORTA())
                .append(UrlWebService.BaseAPI).append("/").append(opcao.name());
        if (urlParams != null) {
            for (String param : urlParams) {
                url.append("/").append(Uri.encode(param));
            }
        }

        ClientComunicacaoServer cliente = new ClientComunicacaoServer(context, url.toString(), params,
                json -> {
                    try {
                        gravarVendas(context, opcao, json);
                    } catch (JSONException | JsonParseException e) {
                        excecao.onException(R.string.erro_comunicao_servidor);
                        return;
                    }
                    comunicacao.onPosExecute(json);
                }, excecao);
        if (opcao == OpcaoSinc.putVendaSelecionada) {
            cliente.metodo = "PUT";
        }
        cliente.execute("Sincronização", "Aguarde...", false);
    }

    private void gravarVendas(Context context, OpcaoSinc opcao, JSONObject json) throws JSONException {
        VendasDAO vendasDAO = new VendasDAO(conexao.retornaConexao(context, null));
        vendasDAO.setContext(context);
        if (opcao == OpcaoSinc.getVendasDisponivel) {
            VendasModel[] vendas = gson.fromJson(json.getJSONArray("data").toString(), VendasModel[].class);
            vendasDAO.excluirTodos();
            vendasDAO.inserirAll(Arrays.asList(vendas));
        } else {
            VendasModel venda = gson.fromJson(json.toString(), VendasModel.class);
            if (venda.getRPAY_ID() == null) {
                throw new JSONException("Resposta sem a venda");
            }
            if (vendasDAO.findExist(venda)) {
                vendasDAO.alterar(venda);
            } else {
                vendasDAO.inserir(venda);
            }
        }
    }
}
