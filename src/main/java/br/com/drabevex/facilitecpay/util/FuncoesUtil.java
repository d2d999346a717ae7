/*
 * Builds per-screen helpers around one Context: the constructor reads the integrator setting once,
 * and the instance then shows or hides the soft keyboard through the system InputMethodManager. A
 * static field carries the last payment answer between screens, whatever instance is in use.
 */
package br.com.drabevex.facilitecpay.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.RetornoElginModel;

import java.util.List;

/**
 * Helpers shared by the screens. The integrator is read once, from the first CONFIGURACAO row,
 * when the object is built.
 */
public class FuncoesUtil {

    /**
     * Last payment answer handed to FacilitePayPage.onConcluir.
     */
    public static RetornoElginModel retornoElgin;

    private final Context context;
    private final String integrador;

    public enum TipoPagamento {
        CREDITO_A_VISTA,
        CREDITO_PARCELADO,
        CREDITO_PARCELADO_EMISSOR,
        DEBITO,
        PIX,
        VOUCHER
    }

    public FuncoesUtil(Context appContext, View view) {
        this.context = appContext;
        SQLiteDatabase db = new Conexao().retornaConexao(appContext, view);
        ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(db);
        // view may be null, and the DAO then gets the application context.
        configuracaoDAO.setContext(view != null ? view.getContext() : appContext);
        List<ConfiguracaoModel> configuracoes = configuracaoDAO.buscarTodos();
        // Closed right after buscarTodos, so the integrator is a snapshot: a later change to the
        // settings needs a new FuncoesUtil.
        db.close();
        // Only the first row counts; an empty table and a null column both give "", so
        // getIntegrador never returns null.
        String conf = configuracoes.isEmpty() ? null : configuracoes.get(0).getCONF_INTEGRADOR();
        this.integrador = conf == null ? "" : conf;
    }

    /**
     * CONF_INTEGRADOR of the configuration, or "" when there is none.
     */
    public String getIntegrador() {
        return integrador;
    }

    public void hideSoftKeyboard(View focused) {
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard with no condition; a null view is simply ignored.
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View focused) {
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
