/*
 * Stores and reads company rows in the SQLite EMPRESA table through a connection given at
 * construction. Writes go through getContentValue, which maps the model's five fields to columns
 * of the same names, and reads go through retornaEmpresa, which maps a cursor row back into a
 * model. The insert, delete-all, update and list methods catch SQLException and show an alert
 * dialog built on the context passed to setContext, so setContext should be called before them.
 * CODIGO is the key for single-row lookup, delete and update.
 */
package br.com.drabevex.facilitecpay.database;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.EmpresaModel;
import br.com.drabevex.facilitecpay.util.Integracao;

import java.util.ArrayList;
import java.util.List;

public class EmpresaDAO {

    private SQLiteDatabase conexao;
    private String Tabela = "EMPRESA";
    /**
     * Both queries append their own WHERE or ORDER BY to this column list, and retornaEmpresa
     * reads these same column names back.
     */
    private String SQLBase = "SELECT CODIGO, RAZAO, FANTASIA, TELEFONE, CELULAR "
            + " FROM EMPRESA ";
    private Context context;

    public EmpresaDAO(SQLiteDatabase conexao) {
        this.conexao = conexao;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void inserir(EmpresaModel objM) {
        //Pegando os valores a serem inseridos.
        ContentValues valores = getContentValue(objM);
        //Executando a inserção de dados no banco.
        try {
            // insertOrThrow raises SQLException on failure instead of returning -1, which is what
            // lets the catch below show the database's error text.
            conexao.insertOrThrow(Tabela, null, valores);
        } catch (SQLException e) {
            AlertDialog.Builder mensagem = new AlertDialog.Builder(context);
            mensagem.setTitle(R.string.title_erro);
            mensagem.setMessage(e.getMessage());
            mensagem.setNeutralButton(R.string.action_ok, null);
            mensagem.show();
        }
    }

    private ContentValues getContentValue(EmpresaModel objM) {
        ContentValues valores = new ContentValues();
        valores.put("CODIGO", objM.getCODIGO());//String
        valores.put("RAZAO", objM.getRAZAO());//String
        valores.put("FANTASIA", objM.getFANTASIA());//String
        valores.put("TELEFONE", objM.getTELEFONE());//String
        valores.put("CELULAR", objM.getCELULAR());//String
        return valores;
    }

    public void inserirAll(List<EmpresaModel> modelList) {
        // A null or empty list does nothing; each item is inserted separately, so a failing row
        // shows its own dialog and the loop goes on with the next one.
        if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                EmpresaModel objM = modelList.get(i);
                this.inserir(objM);
            }
        }
    }

    public void excluirRegistro(EmpresaModel objM) {
        String where = "CODIGO=? ";
        String[] whereArgs = new String[]{String.valueOf(objM.getCODIGO())};
        conexao.delete(Tabela, where, whereArgs);
    }

    public void excluirTodos() {
        try {
            conexao.delete(Tabela, null, null);
        } catch (SQLException e) {
            AlertDialog.Builder mensagem = new AlertDialog.Builder(context);
            mensagem.setTitle(R.string.title_erro);
            mensagem.setMessage(e.getMessage());
            mensagem.setNeutralButton(R.string.action_ok, null);
            mensagem.show();
        }
    }

    /**
     * Rows are matched by CODIGO, and the values also carry CODIGO, so the key is rewritten with
     * the same value; a code with no row changes nothing and raises no error.
     */
    public void alterar(EmpresaModel objM) {
        ContentValues valores = getContentValue(objM);
        String where = "CODIGO=? ";
        String[] whereArgs = new String[]{String.valueOf(objM.getCODIGO())};
        try {
            conexao.update(Tabela, valores, where, whereArgs);
        } catch (SQLException e) {
            AlertDialog.Builder mensagem = new AlertDialog.Builder(context);
            mensagem.setTitle(R.string.title_erro);
            mensagem.setMessage(e.getMessage());
            mensagem.setNeutralButton(R.string.action_ok, null);
            mensagem.show();
        }
    }

    /**
     * Reads whatever row the cursor is positioned on, so the caller must move it first;
     * getColumnIndexOrThrow throws if the query lacks one of the five columns.
     */
    public EmpresaModel retornaEmpresa(Cursor cursor) {
        EmpresaModel empresaModel = new EmpresaModel();
        empresaModel.setCODIGO(cursor.getString(cursor.getColumnIndexOrThrow("CODIGO")));
        empresaModel.setRAZAO(cursor.getString(cursor.getColumnIndexOrThrow("RAZAO")));
        empresaModel.setFANTASIA(cursor.getString(cursor.getColumnIndexOrThrow("FANTASIA")));
        empresaModel.setTELEFONE(cursor.getString(cursor.getColumnIndexOrThrow("TELEFONE")));
        empresaModel.setCELULAR(cursor.getString(cursor.getColumnIndexOrThrow("CELULAR")));

        return empresaModel;
    }

    public List<EmpresaModel> buscarTodos() {
        List<EmpresaModel> modelList = new ArrayList<>();
        EmpresaModel empresaModel;
        String SQL = this.SQLBase + " ORDER BY CODIGO";

        // Try-with-resources closes the cursor whether the loop finishes or an exception is
        // thrown.
        try (Cursor cursor = conexao.rawQuery(SQL, new String[]{})) {
            // The count check keeps an empty result from being read; a do-while is used because
            // moveToFirst already sits on row one, e.g. three rows give moveToNext true twice,
            // then false.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    empresaModel = retornaEmpresa(cursor);
                    modelList.add(empresaModel);
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            AlertDialog.Builder mensagem = new AlertDialog.Builder(context);
            mensagem.setTitle(R.string.title_erro);
            mensagem.setMessage(e.getMessage());
            mensagem.setNeutralButton(R.string.action_ok, null);
            mensagem.show();
        }

        return modelList;
    }


    public EmpresaModel buscarEmpresa(String CODIGO) {
        String sql = this.SQLBase +
                " WHERE CODIGO = ? ";

        EmpresaModel retorno;
        String[] args = {String.valueOf(CODIGO)};
        Integracao integracao = Integracao.SemIntegracao;
        try (Cursor cursor = conexao.rawQuery(sql, args)) {
            // Only the first matching row is mapped; when none match, the method returns null
            // rather than an empty model.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                retorno = retornaEmpresa(cursor);
            } else {
                retorno = null;
            }
        }
        return retorno;
    }

}
