/*
 * Checks one database handle from end to end. Conexao hands out the SQLiteDatabase, VendasDAO and
 * EmpresaDAO write and read rows through it, and an upgrade of the open helper leaves the tables
 * empty. The order of steps matters. The handle is closed and reopened before the DAOs are built,
 * so they work on the reopened handle. The upgrade runs last, so the earlier reads still see the
 * inserted rows.
 */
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

import br.com.drabevex.facilitecpay.model.EmpresaModel;
import br.com.drabevex.facilitecpay.model.VendasModel;

/** The schema ScriptDDL creates holds what the DAOs write, through one Conexao. */
@RunWith(RobolectricTestRunner.class)
public class ConexaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void daosRoundTripThroughConexao() {
        Conexao conexao = new Conexao();
        SQLiteDatabase db = conexao.retornaConexao(app, null);
        // A second call gives back the same object, so retornaConexao keeps its handle rather than
        // opening a new one on each call.
        assertSame(db, conexao.retornaConexao(app, null));

        // A caller closing the connection gets it opened again.
        db.close();
        // The DAOs below are given this reopened handle; a closed SQLiteDatabase would throw on
        // their first query.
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
        // The lookup uses company "01" and id "7", the two key values set above, so both must
        // match the inserted row.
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
        // The same DAO instances are reused after the upgrade, so these checks pass only if the
        // tables were recreated empty on that same handle.
        assertFalse(vendasDAO.findExist(venda));
        assertEquals(0, empresaDAO.buscarTodos().size());
    }
}
