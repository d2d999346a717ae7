package br.com.drabevex.facilitecpay.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.EmpresaModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.util.FuncoesUtil;

import java.util.List;

/** The schema ScriptDDL creates holds what the DAOs write, through one Conexao. */
@RunWith(RobolectricTestRunner.class)
public class ConexaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void daosRoundTripThroughConexao() {
        Conexao conexao = new Conexao();
        SQLiteDatabase db = conexao.retornaConexao(app, null);
        assertSame(db, conexao.retornaConexao(app, null));

        ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(db);
        configuracaoDAO.setContext(app);
        assertTrue(configuracaoDAO.buscarTodos().isEmpty());
        assertEquals("", new FuncoesUtil(app, null).getIntegrador());

        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_INTEGRADOR("Elgin Pay");
        configuracao.setCONF_IP("127.0.0.1");
        configuracao.setCONF_PORTA("8080");
        configuracao.setCONF_PDV(3);
        configuracao.setCONF_VISUALIZARPDV(true);
        configuracao.setCONF_SERVIDOR("INPERA");
        configuracao.setCONF_AMBIENTE("Produção");
        configuracao.setCONF_TOKEN_INPERA("jwt");
        configuracaoDAO.inserir(configuracao);
        configuracao.setCONF_TOKEN_INPERA("");
        configuracao.setCONF_TIPORECEBIMENTOS("Recebimento de Vendas");
        configuracaoDAO.alterar(configuracao, false);

        List<ConfiguracaoModel> lidas = configuracaoDAO.buscarTodos();
        assertEquals(1, lidas.size());
        ConfiguracaoModel lida = lidas.get(0);
        assertEquals("Elgin Pay", lida.getCONF_INTEGRADOR());
        assertEquals("127.0.0.1", lida.getCONF_IP());
        assertEquals("8080", lida.getCONF_PORTA());
        assertEquals(Integer.valueOf(3), lida.getCONF_PDV());
        assertTrue(lida.getCONF_VISUALIZARPDV());
        assertEquals("INPERA", lida.getCONF_SERVIDOR());
        assertEquals("Produção", lida.getCONF_AMBIENTE());
        assertEquals("", lida.getCONF_TOKEN_INPERA());
        assertEquals("Recebimento de Vendas", lida.getCONF_TIPORECEBIMENTOS());
        assertEquals("Elgin Pay", new FuncoesUtil(app, null).getIntegrador());

        // A caller closing the connection gets it opened again.
        db.close();
        db = conexao.retornaConexao(app, null);
        assertTrue(db.isOpen());

        VendasModel venda = new VendasModel();
        venda.setRPAY_EMPRESA("01");
        venda.setRPAY_ID("7");
        venda.setRPAY_PEDIDO("1007");
        venda.setRPAY_PDV(3);
        venda.setRPAY_TOTALVENDA(50.0);
        venda.setRPAY_COBRANCA("CARTAO");
        venda.setRPAY_VALOR(12.34);
        venda.setRPAY_STATUS("A");
        VendasDAO vendasDAO = new VendasDAO(db);
        vendasDAO.setContext(app);
        vendasDAO.inserir(venda);
        VendasModel vendaLida = vendasDAO.buscarVendaSelecionada("01", "7");
        assertEquals("1007", vendaLida.getRPAY_PEDIDO());
        assertEquals(12.34, vendaLida.getRPAY_VALOR(), 0.0);
        assertTrue(vendasDAO.findExist(venda));

        EmpresaModel empresa = new EmpresaModel();
        empresa.setCODIGO("01");
        empresa.setFANTASIA("Loja");
        EmpresaDAO empresaDAO = new EmpresaDAO(db);
        empresaDAO.setContext(app);
        empresaDAO.inserir(empresa);
        assertEquals("Loja", empresaDAO.buscarEmpresa("01").getFANTASIA());

        // A new database version drops every table and creates them empty.
        new DadosFaciliteCPayOpenHelper(app).onUpgrade(db, 5, 6);
        assertTrue(new ConfiguracaoDAO(db).buscarTodos().isEmpty());
        assertFalse(vendasDAO.findExist(venda));
        assertEquals(0, empresaDAO.buscarTodos().size());
    }
}
