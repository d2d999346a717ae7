package br.com.drabevex.facilitecpay.database;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import br.com.drabevex.facilitecpay.R;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the CONFIGURACAO table; the screens use its first row. Call setContext before
 * any method, because the error dialogs and the confirmation toast are built on that context.
 */
public class ConfiguracaoDAO {

    private SQLiteDatabase conexao;
    private String Tabela = "CONFIGURACAO";
    private String SQLBase = "SELECT CONF_ID, CONF_INTEGRADOR, CONF_TIPORECEBIMENTOS, CONF_IP, CONF_PORTA, CONF_PDV, "
            + " CONF_VISUALIZARPDV, CONF_SERVIDOR, CONF_AMBIENTE, CONF_TOKEN_INPERA FROM CONFIGURACAO ";
    private Context context;

    public ConfiguracaoDAO(SQLiteDatabase conexao) {
        this.conexao = conexao;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The generated key is written back into the model, so a later alterar finds the row.
     */
    public void inserir(ConfiguracaoModel objM) {
        ContentValues valores = getContentValue(objM);
        try {
            objM.setCONF_ID((int) conexao.insertOrThrow(Tabela, null, valores));
        } catch (SQLException e) {
            mostrarErro(e);
        }
    }

    /**
     * Writes every field onto the row with the model's CONF_ID. With exibirMensagem the
     * configuracao_registrada toast confirms it.
     */
    public void alterar(ConfiguracaoModel objM, boolean exibirMensagem) {
        ContentValues valores = getContentValue(objM);
        String where = "CONF_ID=? ";
        String[] whereArgs = new String[]{String.valueOf(objM.getCONF_ID())};
        try {
            conexao.update(Tabela, valores, where, whereArgs);
            if (exibirMensagem) {
                Toast.makeText(context, R.string.configuracao_registrada, Toast.LENGTH_SHORT).show();
            }
        } catch (SQLException e) {
            mostrarErro(e);
        }
    }

    private ContentValues getContentValue(ConfiguracaoModel objM) {
        ContentValues valores = new ContentValues();
        valores.put("CONF_INTEGRADOR", objM.getCONF_INTEGRADOR());
        valores.put("CONF_TIPORECEBIMENTOS", objM.getCONF_TIPORECEBIMENTOS());
        valores.put("CONF_IP", objM.getCONF_IP());
        valores.put("CONF_PORTA", objM.getCONF_PORTA());
        valores.put("CONF_PDV", objM.getCONF_PDV());
        valores.put("CONF_VISUALIZARPDV", objM.getCONF_VISUALIZARPDV() ? 1 : 0);
        valores.put("CONF_SERVIDOR", objM.getCONF_SERVIDOR());
        valores.put("CONF_AMBIENTE", objM.getCONF_AMBIENTE());
        valores.put("CONF_TOKEN_INPERA", objM.getCONF_TOKEN_INPERA());
        return valores;
    }

    public ConfiguracaoModel retornaConfiguracao(Cursor cursor) {
        ConfiguracaoModel model = new ConfiguracaoModel();
        model.setCONF_ID(cursor.getInt(cursor.getColumnIndexOrThrow("CONF_ID")));
        model.setCONF_INTEGRADOR(cursor.getString(cursor.getColumnIndexOrThrow("CONF_INTEGRADOR")));
        model.setCONF_TIPORECEBIMENTOS(cursor.getString(cursor.getColumnIndexOrThrow("CONF_TIPORECEBIMENTOS")));
        model.setCONF_IP(cursor.getString(cursor.getColumnIndexOrThrow("CONF_IP")));
        model.setCONF_PORTA(cursor.getString(cursor.getColumnIndexOrThrow("CONF_PORTA")));
        model.setCONF_PDV(cursor.getInt(cursor.getColumnIndexOrThrow("CONF_PDV")));
        model.setCONF_VISUALIZARPDV(cursor.getInt(cursor.getColumnIndexOrThrow("CONF_VISUALIZARPDV")) == 1);
        model.setCONF_SERVIDOR(cursor.getString(cursor.getColumnIndexOrThrow("CONF_SERVIDOR")));
        model.setCONF_AMBIENTE(cursor.getString(cursor.getColumnIndexOrThrow("CONF_AMBIENTE")));
        model.setCONF_TOKEN_INPERA(cursor.getString(cursor.getColumnIndexOrThrow("CONF_TOKEN_INPERA")));
        return model;
    }

    /**
     * All rows in key order; an empty list (never null) when there is none. After a caught error,
     * whatever was read so far is returned.
     */
    public List<ConfiguracaoModel> buscarTodos() {
        List<ConfiguracaoModel> modelList = new ArrayList<>();
        String SQL = this.SQLBase + " ORDER BY CONF_ID";

        try (Cursor cursor = conexao.rawQuery(SQL, new String[]{})) {
            while (cursor.moveToNext()) {
                modelList.add(retornaConfiguracao(cursor));
            }
        } catch (SQLException e) {
            mostrarErro(e);
        }

        return modelList;
    }

    private void mostrarErro(SQLException e) {
        AlertDialog.Builder mensagem = new AlertDialog.Builder(context);
        mensagem.setTitle(R.string.title_erro);
        mensagem.setMessage(e.getMessage());
        mensagem.setNeutralButton(R.string.action_ok, null);
        mensagem.show();
    }
}
