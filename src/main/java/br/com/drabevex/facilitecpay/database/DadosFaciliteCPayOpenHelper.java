/*
 * Creates and upgrades the app's SQLite database "DBFaciliteCPay", taking each table's DDL from
 * ScriptDDL. onCreate builds the eight tables on first open. onUpgrade drops those same eight
 * tables and then calls onCreate, so both schema and data restart empty.
 */
package br.com.drabevex.facilitecpay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DadosFaciliteCPayOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes existing installs run onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 5;

    public DadosFaciliteCPayOpenHelper(Context context) {
        super(context, "DBFaciliteCPay", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ScriptDDL.getCreateTabelaConfiguracao());
        db.execSQL(ScriptDDL.getCreateTabelaReprese());
        db.execSQL(ScriptDDL.getCreateTabelaCobra());
        db.execSQL(ScriptDDL.getCreateTabelaTipoComanda());
        db.execSQL(ScriptDDL.getCreateTabelaComanda());
        db.execSQL(ScriptDDL.getCreateTabelaComandaV());
        db.execSQL(ScriptDDL.getCreateTabelaEmpresa());
        db.execSQL(ScriptDDL.getCreateTabelaVENDAS());
    }

    // Any version change drops every table and recreates the schema
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            db.execSQL(ScriptDDL.dropConfiguracao());
            db.execSQL(ScriptDDL.dropReprese());
            db.execSQL(ScriptDDL.dropCobra());
            db.execSQL(ScriptDDL.dropTipoComanda());
            db.execSQL(ScriptDDL.dropComanda());
            db.execSQL(ScriptDDL.dropComandaV());
            db.execSQL(ScriptDDL.dropEmpresa());
            db.execSQL(ScriptDDL.dropVENDAS());
            // Every table dropped above must also be created in onCreate, or it will be missing
            // after an upgrade.
            onCreate(db);
        }
    }

}
