/*
 * Stores and reads sales rows in the VENDAS table of an SQLite connection handed in by the caller,
 * each row identified by the pair RPAY_EMPRESA and RPAY_ID. Writes turn a VendasModel into column
 * values through getContentValue, and reads turn each cursor row back into a VendasModel through
 * retornaVendasLiberadas, both over the same eight columns. Most SQLException failures are shown
 * in an error dialog built on the context given to setContext, so that call must come before any
 * failing operation; excluirTodos only logs, and excluirRegistro lets the exception propagate.
 */
package br.com.drabevex.facilitecpay.database;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.VendasModel;

import java.util.ArrayList;
import java.util.List;

public class VendasDAO {

    /**
     * Used only to build the error dialogs; stays null until setContext is called.
     */
    private Context context;
    private SQLiteDatabase conexao;
    private String Tabela = "VENDAS";
    /**
     * Selects the eight columns that retornaVendasLiberadas looks up by name; buscarTodos and
     * buscarVendaSelecionada extend it with WHERE and ORDER BY clauses.
     */
    private String SQLBase = "SELECT RPAY_EMPRESA, RPAY_ID, RPAY_PEDIDO, RPAY_PDV, RPAY_TOTALVENDA,  RPAY_COBRANCA, RPAY_VALOR, RPAY_STATUS  FROM VENDAS ";

    /**
     * The connection is owned by the caller; this class never opens or closes it.
     */
    public VendasDAO(SQLiteDatabase conexao) {
        this.conexao = conexao;
    }

    public void setContext(Context contexto) {
        this.context = contexto;
    }

    public void inserir(VendasModel vendasModel) {
        ContentValues contentValued = getContentValue(vendasModel);
        try {
            // insertOrThrow raises SQLException on a failed insert, such as a constraint
            // violation, so the catch below can report it instead of the call just returning -1.
            conexao.insertOrThrow(
                    Tabela,
                    null,
                    contentValued
            );
        } catch (SQLException ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle(R.string.title_erro);
            dlg.setMessage(ex.getMessage());
            dlg.setNeutralButton(R.string.action_ok, null);
            dlg.show();
        }
    }

    /**
     * Maps all eight model fields to their columns; inserir and alterar share it, so a new column
     * must be added here, in SQLBase and in retornaVendasLiberadas.
     */
    private ContentValues getContentValue(VendasModel vendasModel) {
        ContentValues contentValued = new ContentValues();
        contentValued.put("RPAY_EMPRESA", vendasModel.getRPAY_EMPRESA());
        contentValued.put("RPAY_ID", vendasModel.getRPAY_ID());
        contentValued.put("RPAY_PEDIDO", vendasModel.getRPAY_PEDIDO());
        contentValued.put("RPAY_PDV", vendasModel.getRPAY_PDV());
        contentValued.put("RPAY_TOTALVENDA", vendasModel.getRPAY_TOTALVENDA());
        contentValued.put("RPAY_COBRANCA", vendasModel.getRPAY_COBRANCA());
        contentValued.put("RPAY_VALOR", vendasModel.getRPAY_VALOR());
        contentValued.put("RPAY_STATUS", vendasModel.getRPAY_STATUS());
        return contentValued;
    }

    public void inserirAll(List<VendasModel> lista) {
        // A null or empty list does nothing. Each item is inserted on its own, without a shared
        // transaction, so a failing item shows a dialog and the loop goes on with the next one.
        if (lista != null && lista.size() > 0) {
            for (int i = 0; i < lista.size(); i++) {
                VendasModel empresaModel = lista.get(i);
                inserir(empresaModel);
            }
        }
    }

    public void excluirRegistro(VendasModel vendasModel) {
        String[] parametros = new String[2];
        parametros[0] = String.valueOf(vendasModel.getRPAY_EMPRESA());
        parametros[1] = String.valueOf(vendasModel.getRPAY_ID());
        // Removes the row whose RPAY_EMPRESA and RPAY_ID match the model; if no row matches,
        // nothing is deleted.
        conexao.delete(
                Tabela,

                "RPAY_EMPRESA=? AND RPAY_ID=? ",
                parametros
        );
    }

    public void excluirTodos() {
        try {
            // An empty condition with no arguments puts no filter on the delete, so every row of
            // VENDAS is removed; a failure is only logged under the SERVICO tag.
            conexao.delete(
                    Tabela,
                    "",
                    null
            );
        } catch (SQLException ex) {
            Log.e("SERVICO", "excluirTodos: ", ex);
        }
    }

    public void alterar(VendasModel vendasModel) {
        ContentValues contentValued = getContentValue(vendasModel);
        String[] parametros = new String[2];
        parametros[0] = String.valueOf(vendasModel.getRPAY_EMPRESA());
        parametros[1] = String.valueOf(vendasModel.getRPAY_ID());
        try {
            // Rewrites all eight columns, the key columns included, of the row matched by the
            // model's RPAY_EMPRESA and RPAY_ID; if no row matches, nothing changes and no error is
            // raised.
            conexao.update(
                    Tabela,
                    contentValued,
                    " RPAY_EMPRESA = ? AND RPAY_ID = ?  ",
                    parametros
            );
        } catch (SQLException ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle(R.string.title_erro);
            dlg.setMessage(ex.getMessage());
            dlg.setNeutralButton(R.string.action_ok, null);
            dlg.show();
        }
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the query.
     * RPAY_PDV is read as an int and the two amounts as doubles.
     */
    public VendasModel retornaVendasLiberadas(Cursor cursor) {
        VendasModel vendasModel = new VendasModel();
        vendasModel.setRPAY_EMPRESA(cursor.getString(cursor.getColumnIndexOrThrow("RPAY_EMPRESA")));
        vendasModel.setRPAY_ID(cursor.getString(cursor.getColumnIndexOrThrow("RPAY_ID")));
        vendasModel.setRPAY_PEDIDO(cursor.getString(cursor.getColumnIndexOrThrow("RPAY_PEDIDO")));
        vendasModel.setRPAY_PDV(cursor.getInt(cursor.getColumnIndexOrThrow("RPAY_PDV")));
        vendasModel.setRPAY_TOTALVENDA(cursor.getDouble(cursor.getColumnIndexOrThrow("RPAY_TOTALVENDA")));
        vendasModel.setRPAY_COBRANCA(cursor.getString(cursor.getColumnIndexOrThrow("RPAY_COBRANCA")));
        vendasModel.setRPAY_VALOR(cursor.getDouble(cursor.getColumnIndexOrThrow("RPAY_VALOR")));
        vendasModel.setRPAY_STATUS(cursor.getString(cursor.getColumnIndexOrThrow("RPAY_STATUS")));
        return vendasModel;
    }

    public List<VendasModel> buscarTodos(String RPAY_EMPRESA) {
        List<VendasModel> lista = new ArrayList<>();
        List<String> parametros = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        query.append(this.SQLBase);
        // An empty company code drops the filter and lists every company's sales, ordered by
        // company and then order number; the argument must not be null, since equals is called on
        // it.
        if (!RPAY_EMPRESA.equals("")) {
            query.append(" WHERE RPAY_EMPRESA = ?");
            parametros.add(RPAY_EMPRESA);
        }
        query.append(" ORDER BY RPAY_EMPRESA, RPAY_PEDIDO");
        try (Cursor cursor = conexao.rawQuery(query.toString(), parametros.toArray(new String[0]))) {
            // The count check keeps the do-while from reading an empty cursor; on an SQL error the
            // returned list holds only the rows read before it.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    lista.add(retornaVendasLiberadas(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle(R.string.title_erro);
            dlg.setMessage(ex.getMessage());
            dlg.setNeutralButton(R.string.action_ok, null);
            dlg.show();
        }

        return lista;
    }

    public VendasModel buscarVendaSelecionada(String RPAY_EMPRESA,String Id) {
        List<String> parametros = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        query.append(this.SQLBase);
        // The filter is added only when both keys are non-empty; otherwise the query runs over the
        // whole table.
        if (!RPAY_EMPRESA.equals("") && !Id.equals("")) {
            query.append(" WHERE RPAY_EMPRESA = ?");
            query.append(" AND RPAY_ID = ?");
            parametros.add(RPAY_EMPRESA);
            parametros.add(Id);
        }
        VendasModel vendasModel = null;
        try (Cursor cursor = conexao.rawQuery(query.toString(), parametros.toArray(new String[0]))) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Each pass overwrites vendasModel, so the result is the last row read, and it
                    // stays null when no row comes back or the query fails.
                    vendasModel = retornaVendasLiberadas(cursor);
                } while (cursor.moveToNext());
            }
        } catch (SQLException ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle(R.string.title_erro);
            dlg.setMessage(ex.getMessage());
            dlg.setNeutralButton(R.string.action_ok, null);
            dlg.show();
        }
        return vendasModel;
    }

    public boolean findExist(VendasModel vendasModel){
        StringBuilder query = new StringBuilder();
        // COUNT(*) always yields exactly one row, so moveToFirst below needs no check; a count of
        // 0 leaves the result false.
        query.append(" SELECT COUNT(*) AS REG FROM VENDAS ")
                .append(" WHERE RPAY_EMPRESA = ? ")
                .append(" AND RPAY_ID = ? ");
        String[] parametros = new String[2];
        parametros[0] = String.valueOf(vendasModel.getRPAY_EMPRESA());
        parametros[1] = String.valueOf(vendasModel.getRPAY_ID());

        int cursorValue;
        boolean findExist = false;

        try (Cursor cursor = conexao.rawQuery(query.toString(), parametros)) {
            cursor.moveToFirst();
            cursorValue = (cursor.getInt(cursor.getColumnIndexOrThrow("REG")));
            if(cursorValue > 0 ){
                findExist = true;
            }

        } catch (SQLException ex) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle(R.string.title_erro);
            dlg.setMessage(ex.getMessage());
            dlg.setNeutralButton(R.string.action_ok, null);
            dlg.show();
        }

        return findExist;
    }
}
