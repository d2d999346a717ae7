package br.com.drabevex.facilitecpay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

/**
 * One database helper per instance: every call returns the same writable database, opened again
 * when a caller has closed it. Opening errors (SQLException) reach the caller.
 */
public class Conexao {

    private DadosFaciliteCPayOpenHelper helper;

    public SQLiteDatabase retornaConexao(Context context, View view) {
        if (helper == null) {
            helper = new DadosFaciliteCPayOpenHelper(context);
        }
        return helper.getWritableDatabase();
    }
}
