package br.com.drabevex.facilitecpay.webservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the store server at http://CONF_IP:CONF_PORTA + BaseAPI + "/" + opcao + "/" + the url
 * params, and keeps the local VENDAS table in step with its answers before handing them on:
 * getVendasDisponivel (GET, {"data": [sales]}) replaces the table; getVendasSelecionada (GET),
 * putVendaSelecionada (PUT, status R takes the sale, C releases it) and postFinalizarVenda (POST
 * of the sale with status F and the card data) answer with the sale, which is stored. TipoComanda
 * (GET, {"data": [types]}) replaces TIPOCOMANDA, and ComandasFinalizacao (GET, the type's code as
 * url param, {"data": [comandas]}) replaces COMANDA. With the INPERA server it talks to the SQL
 * API instead (see inpera).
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
        if ("INPERA".equals(configuracao.getCONF_SERVIDOR())) {
            inpera(context, configuracao.getCONF_TOKEN_INPERA(), opcao, params, comunicacao, excecao, urlParams);
            return;
        }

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
                    } catch (JSONException | JsonParseException | SQLException e) {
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

    /**
     * With the INPERA server the sales are the receivables of the SQL API (ApiGenericaClient, with
     * the token): status R there marks one still to be received, a sale open for payment (A) to
     * the screens. The API keeps no reservation, so put answers at once; get reads the receivable
     * and stores it; post marks it paid with the card data, which takes it off the list.
     */
    private void inpera(Context context, String token, OpcaoSinc opcao, JSONObject params,
                        DoComunicacao comunicacao, DoException excecao, String[] urlParams) {
        if (opcao == OpcaoSinc.getVendasSelecionada) {
            String sql = "select \"ID_RECEBIMENTOSPAY\" as \"RPAY_ID\", \"RPAY_PEDIDO\", \"RPAY_PDV\", \"RPAY_TOTALVENDA\","
                    + " \"RPAY_COBRANCA\", \"RPAY_VALOR\", \"RPAY_STATUS\" from \"principal\".\"RECEBIMENTOSPAY\""
                    + " where \"ID_RECEBIMENTOSPAY\" = ?";
            ApiGenericaClient.executeSelect(context, sql, new JSONArray().put(urlParams[1]), json -> {
                JSONObject venda;
                try {
                    venda = json.getJSONArray("data").getJSONObject(0).put("RPAY_EMPRESA", urlParams[0]);
                    if ("R".equals(venda.optString("RPAY_STATUS"))) {
                        venda.put("RPAY_STATUS", "A");
                    }
                    gravarVendas(context, opcao, venda);
                } catch (JSONException | JsonParseException e) {
                    excecao.onException(R.string.erro_comunicao_servidor);
                    return;
                }
                comunicacao.onPosExecute(venda);
            }, excecao, token);
        } else if (opcao == OpcaoSinc.postFinalizarVenda) {
            String sql = "update \"principal\".\"RECEBIMENTOSPAY\" set \"RPAY_STATUS\" = ?, \"RPAY_TIPOOPERACAOTEF\" = ?,"
                    + " \"RPAY_ADMINISTRADORA\" = ?, \"RPAY_CAUTCARTAO\" = ? where \"ID_RECEBIMENTOSPAY\" = ?";
            JSONArray valores = new JSONArray();
            for (String coluna : new String[]{"RPAY_STATUS", "RPAY_TIPOOPERACAOTEF", "RPAY_ADMINISTRADORA", "RPAY_CAUTCARTAO", "RPAY_ID"}) {
                valores.put(params.opt(coluna));
            }
            ApiGenericaClient.executeUpdate(context, sql, valores, comunicacao, excecao, token);
        } else {
            comunicacao.onPosExecute(new JSONObject());
        }
    }

    private void gravarVendas(Context context, OpcaoSinc opcao, JSONObject json) throws JSONException {
        if (opcao == OpcaoSinc.TipoComanda) {
            substituirTabela(context, "TIPOCOMANDA", new String[]{"CODIGO", "DESCRICAO"}, json.getJSONArray("data"));
            return;
        }
        if (opcao == OpcaoSinc.ComandasFinalizacao) {
            substituirTabela(context, "COMANDA", new String[]{"EMPRESA", "NUMERO", "MESA", "CLIENTE",
                    "STATUS", "TOTAL", "RECEBIDO", "ARECEBER"}, json.getJSONArray("data"));
            return;
        }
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

    /** Replaces the table's rows with the answer's, each column taken from the key of its name. */
    private void substituirTabela(Context context, String tabela, String[] colunas, JSONArray linhas) throws JSONException {
        SQLiteDatabase db = conexao.retornaConexao(context, null);
        db.beginTransaction();
        try {
            db.delete(tabela, null, null);
            for (int i = 0; i < linhas.length(); i++) {
                JSONObject linha = linhas.getJSONObject(i);
                ContentValues valores = new ContentValues();
                for (String coluna : colunas) {
                    valores.put(coluna, linha.isNull(coluna) ? null : linha.get(coluna).toString());
                }
                db.insertOrThrow(tabela, null, valores);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
