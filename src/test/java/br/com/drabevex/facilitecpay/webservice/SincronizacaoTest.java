package br.com.drabevex.facilitecpay.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.util.OpcaoSinc;

import java.util.List;

import hosts.FaciliteServer;

/** The four routes the screens use, against the store server on loopback, keep VENDAS in step. */
@RunWith(RobolectricTestRunner.class)
public class SincronizacaoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final FaciliteServer servidor = new FaciliteServer();
    private VendasDAO vendasDAO;
    private JSONObject resposta;

    @Before
    public void iniciar() throws Exception {
        servidor.start(0);
        servidor.adicionarVenda("01", "1", "1001", 1, 100.0, "CARTAO", 40.0);
        servidor.adicionarVenda("01", "2", "1002", 2, 60.0, "CARTAO", 60.0);

        Conexao conexao = new Conexao();
        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_IP("127.0.0.1");
        configuracao.setCONF_PORTA(String.valueOf(servidor.port()));
        ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(app, null));
        configuracaoDAO.setContext(app);
        configuracaoDAO.inserir(configuracao);
        vendasDAO = new VendasDAO(conexao.retornaConexao(app, null));
        vendasDAO.setContext(app);
    }

    @After
    public void parar() {
        servidor.stop();
    }

    private void sincronizar(OpcaoSinc opcao, JSONObject params, String... urlParams) throws Exception {
        resposta = null;
        new Sincronizacao().Sincronizacao(app, null, opcao, params, json -> resposta = json,
                id -> { throw new AssertionError("falha " + app.getString(id)); },
                urlParams.length == 0 ? null : urlParams);
        ClientComunicacaoServerTest.aguardar(() -> resposta != null);
    }

    private String statusLocal(String id) {
        return vendasDAO.buscarVendaSelecionada("01", id).getRPAY_STATUS();
    }

    @Test
    public void routesKeepLocalSalesInStep() throws Exception {
        VendasModel antiga = new VendasModel();
        antiga.setRPAY_EMPRESA("01");
        antiga.setRPAY_ID("9");
        antiga.setRPAY_STATUS("A");
        vendasDAO.inserir(antiga);

        sincronizar(OpcaoSinc.getVendasDisponivel, null, "01", "10");
        List<VendasModel> locais = vendasDAO.buscarTodos("01");
        assertEquals(2, locais.size());
        assertEquals("1001", locais.get(0).getRPAY_PEDIDO());
        assertEquals(40.0, locais.get(0).getRPAY_VALOR(), 0.0);
        assertNull(vendasDAO.buscarVendaSelecionada("01", "9"));

        sincronizar(OpcaoSinc.putVendaSelecionada, null, "01", "1", "R");
        assertEquals("R", servidor.venda("01", "1").getString("RPAY_STATUS"));
        assertEquals("R", statusLocal("1"));
        sincronizar(OpcaoSinc.putVendaSelecionada, null, "01", "1", "C");
        assertEquals("A", statusLocal("1"));

        sincronizar(OpcaoSinc.getVendasSelecionada, null, "01", "2");
        assertEquals("A", statusLocal("2"));

        JSONObject pagamento = new JSONObject()
                .put("RPAY_EMPRESA", "01").put("RPAY_ID", "1").put("RPAY_STATUS", "F")
                .put("RPAY_TIPOOPERACAOTEF", "MASTERCARD").put("RPAY_ADMINISTRADORA", "A0000000041010")
                .put("RPAY_CAUTCARTAO", "000123");
        sincronizar(OpcaoSinc.postFinalizarVenda, pagamento);
        JSONObject noServidor = servidor.venda("01", "1");
        assertEquals("F", noServidor.getString("RPAY_STATUS"));
        assertEquals("000123", noServidor.getString("RPAY_CAUTCARTAO"));
        assertEquals("F", statusLocal("1"));

        // A finalized sale is no longer listed.
        sincronizar(OpcaoSinc.getVendasDisponivel, null, "01", "10");
        assertEquals(1, vendasDAO.buscarTodos("01").size());
    }
}
