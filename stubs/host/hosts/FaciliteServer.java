package hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store's back-end server (plain HTTP on 127.0.0.1), as the app reaches it at
 * http://CONF_IP:CONF_PORTA/api. Sales carry the VendasModel fields; RPAY_STATUS is A (open),
 * R (taken by a terminal) or F (finalized).
 * <pre>
 * GET  /api/testarConexao                          {"status":"ok"}
 * GET  /api/getVendasDisponivel/{empresa}/{pdv}    {"data":[open sales]}; pdv "10" = every PDV
 * GET  /api/getVendasSelecionada/{empresa}/{id}    the sale
 * PUT  /api/putVendaSelecionada/{empresa}/{id}/R   takes it (R); .../C releases it (A); the sale
 * POST /api/postFinalizarVenda   the sale with RPAY_STATUS "F" and RPAY_TIPOOPERACAOTEF,
 *                                RPAY_ADMINISTRADORA, RPAY_CAUTCARTAO: stored (F); the sale
 * GET  /api/TipoComanda/{empresa}                  {"data":[comanda types: CODIGO, DESCRICAO]}
 * GET  /api/ComandasFinalizacao/{empresa}/{tipo}   {"data":[that type's comandas: EMPRESA,
 *                                NUMERO, MESA, CLIENTE, STATUS, TOTAL, RECEBIDO, ARECEBER]}
 * </pre>
 * An unknown sale or path is 404, a change to a finalized sale 409, a malformed request 400.
 */
public class FaciliteServer {

    private final Map<String, JSONObject> vendas = new LinkedHashMap<>();
    private final JSONArray tiposComanda = new JSONArray();
    private final JSONArray comandas = new JSONArray();
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::atender);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an open sale (status A). */
    public synchronized void adicionarVenda(String empresa, String id, String pedido, int pdv,
                                            double totalVenda, String cobranca, double valor) {
        try {
            vendas.put(empresa + "/" + id, new JSONObject()
                    .put("RPAY_EMPRESA", empresa).put("RPAY_ID", id).put("RPAY_PEDIDO", pedido)
                    .put("RPAY_PDV", pdv).put("RPAY_TOTALVENDA", totalVenda)
                    .put("RPAY_COBRANCA", cobranca).put("RPAY_VALOR", valor).put("RPAY_STATUS", "A"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds a comanda type. */
    public synchronized void adicionarTipoComanda(String codigo, String descricao) throws JSONException {
        tiposComanda.put(new JSONObject().put("CODIGO", codigo).put("DESCRICAO", descricao));
    }

    /** Adds an open comanda (status A) of that type; what is left to receive is total - recebido. */
    public synchronized void adicionarComanda(String empresa, String tipo, String numero, String mesa,
                                              String cliente, double total, double recebido) throws JSONException {
        comandas.put(new JSONObject().put("EMPRESA", empresa).put("TIPO", tipo).put("NUMERO", numero)
                .put("MESA", mesa).put("CLIENTE", cliente).put("STATUS", "A").put("TOTAL", total)
                .put("RECEBIDO", recebido).put("ARECEBER", Math.round((total - recebido) * 100) / 100.0));
    }

    /** A copy of the sale as the server holds it, or null. */
    public synchronized JSONObject venda(String empresa, String id) throws JSONException {
        JSONObject venda = vendas.get(empresa + "/" + id);
        return venda == null ? null : new JSONObject(venda.toString());
    }

    private void atender(HttpExchange troca) throws IOException {
        int status = 200;
        String resposta = "{}";
        try (InputStream corpo = troca.getRequestBody()) {
            String texto = new String(corpo.readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                resposta = rotear(troca.getRequestMethod(), troca.getRequestURI().getPath().split("/"), texto).toString();
            }
        } catch (Recusa e) {
            status = e.status;
        } catch (JSONException e) {
            status = 400;
        }
        byte[] saida = resposta.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, saida.length);
        try (OutputStream os = troca.getResponseBody()) {
            os.write(saida);
        }
    }

    /** p = {"", "api", route, params...} */
    private JSONObject rotear(String verbo, String[] p, String corpo) throws JSONException, Recusa {
        String rota = verbo + " " + (p.length > 2 ? p[2] : "") + "/" + (p.length - 3);
        switch (rota) {
            case "GET testarConexao/0":
                return new JSONObject().put("status", "ok");
            case "GET getVendasDisponivel/2": {
                JSONArray lista = new JSONArray();
                for (JSONObject venda : vendas.values()) {
                    if (venda.getString("RPAY_EMPRESA").equals(p[3]) && "A".equals(venda.getString("RPAY_STATUS"))
                            && ("10".equals(p[4]) || String.valueOf(venda.getInt("RPAY_PDV")).equals(p[4]))) {
                        lista.put(venda);
                    }
                }
                return new JSONObject().put("data", lista);
            }
            case "GET TipoComanda/1":
                return new JSONObject().put("data", tiposComanda);
            case "GET ComandasFinalizacao/2": {
                JSONArray lista = new JSONArray();
                for (int i = 0; i < comandas.length(); i++) {
                    JSONObject comanda = comandas.getJSONObject(i);
                    if (comanda.getString("EMPRESA").equals(p[3]) && comanda.getString("TIPO").equals(p[4])) {
                        lista.put(comanda);
                    }
                }
                return new JSONObject().put("data", lista);
            }
            case "GET getVendasSelecionada/2":
                return existente(p[3], p[4]);
            case "PUT putVendaSelecionada/3": {
                JSONObject venda = aberta(p[3], p[4]);
                if (!"R".equals(p[5]) && !"C".equals(p[5])) {
                    throw new Recusa(400);
                }
                return venda.put("RPAY_STATUS", "R".equals(p[5]) ? "R" : "A");
            }
            case "POST postFinalizarVenda/0": {
                JSONObject pedido = new JSONObject(corpo);
                JSONObject venda = aberta(pedido.getString("RPAY_EMPRESA"), pedido.getString("RPAY_ID"));
                if (!"F".equals(pedido.getString("RPAY_STATUS"))) {
                    throw new Recusa(400);
                }
                return venda.put("RPAY_STATUS", "F")
                        .put("RPAY_TIPOOPERACAOTEF", pedido.optString("RPAY_TIPOOPERACAOTEF"))
                        .put("RPAY_ADMINISTRADORA", pedido.optString("RPAY_ADMINISTRADORA"))
                        .put("RPAY_CAUTCARTAO", pedido.optString("RPAY_CAUTCARTAO"));
            }
            default:
                throw new Recusa(404);
        }
    }

    private JSONObject existente(String empresa, String id) throws Recusa {
        JSONObject venda = vendas.get(empresa + "/" + id);
        if (venda == null) {
            throw new Recusa(404);
        }
        return venda;
    }

    private JSONObject aberta(String empresa, String id) throws Recusa, JSONException {
        JSONObject venda = existente(empresa, id);
        if ("F".equals(venda.getString("RPAY_STATUS"))) {
            throw new Recusa(409);
        }
        return venda;
    }

    private static final class Recusa extends Exception {
        final int status;

        Recusa(int status) {
            this.status = status;
        }
    }
}
