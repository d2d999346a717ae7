/*
 * Loads the first CONFIGURACAO row into the form when the screen opens and writes the form back to
 * it. onCreate binds the views, reads the rows through ConfiguracaoDAO and fills the fields with
 * mostrar. The save button calls gravar, which inserts the first time and updates the kept model
 * afterwards. The test button asks the server typed on the form, not the saved one, for a
 * connection test. The field configuracao is the state these steps share, and it stays null until
 * a row exists.
 */
package br.com.drabevex.facilitecpay;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityConfiguracaoBinding;
import br.com.drabevex.facilitecpay.databinding.ContentConfiguracaoBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.webservice.ClientComunicacaoServer;
import br.com.drabevex.facilitecpay.webservice.UrlWebService;

import java.util.List;

/** Edits and saves the configuration row (CONFIGURACAO) that the other screens read. */
public class Configuracao extends AppCompatActivity {

    private final Conexao conexao = new Conexao();
    private ContentConfiguracaoBinding content;
    private Spinner spinnerServidor;
    private Spinner spinnerAmbiente;
    private EditText editTokenInpera;
    private ConfiguracaoDAO dao;
    private ConfiguracaoModel configuracao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityConfiguracaoBinding binding = ActivityConfiguracaoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The content layout is the first child of the activity layout's root, so it is bound from
        // there to reach the form fields and buttons.
        content = ContentConfiguracaoBinding.bind(((ViewGroup) binding.getRoot()).getChildAt(0));
        spinnerServidor = findViewById(R.id.spinnerServidor);
        spinnerAmbiente = findViewById(R.id.spinnerAmbiente);
        editTokenInpera = findViewById(R.id.editTokenInpera);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_configuracoes);

        dao = new ConfiguracaoDAO(conexao.retornaConexao(this, binding.getRoot()));
        // The DAO builds its error dialogs and toasts on this context, so the context must be set
        // before buscarTodos.
        dao.setContext(this);
        List<ConfiguracaoModel> configuracoes = dao.buscarTodos();
        // Only the first row in CONF_ID order is edited; with no rows the form keeps its layout
        // defaults and the first save inserts.
        configuracao = configuracoes.isEmpty() ? null : configuracoes.get(0);
        if (configuracao != null) {
            mostrar(configuracao);
        }

        content.btnGravarParametros.setOnClickListener(v -> gravar());
        content.btnTestarConexao.setOnClickListener(v -> testarConexao());
    }

    private void mostrar(ConfiguracaoModel c) {
        content.editIPServidor.setText(c.getCONF_IP());
        content.editPortaServidor.setText(c.getCONF_PORTA());
        // A null PDV shows an empty field, the same empty text that gravar turns back into null.
        content.editNumeroPDV.setText(c.getCONF_PDV() == null ? "" : String.valueOf(c.getCONF_PDV()));
        content.switchCompatVisualizarPDV.setChecked(c.getCONF_VISUALIZARPDV());
        content.switchCompatImprimirRecibos.setChecked(c.getCONF_IMPRIMIRRECIBOS());
        selecionar(content.spinnerIntegrador, c.getCONF_INTEGRADOR());
        selecionar(content.spinnerRecebimentos, c.getCONF_TIPORECEBIMENTOS());
        selecionar(spinnerServidor, c.getCONF_SERVIDOR());
        selecionar(spinnerAmbiente, c.getCONF_AMBIENTE());
        editTokenInpera.setText(c.getCONF_TOKEN_INPERA());
    }

    /**
     * Selects the item whose text equals valor. With no match, or a null valor, the selection
     * stays as it was; if several items match, the last one wins.
     */
    private void selecionar(Spinner spinner, String valor) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(valor)) {
                spinner.setSelection(i);
            }
        }
    }

    private void gravar() {
        // Reuses the loaded model so the update keeps its CONF_ID; a new model is built only
        // before the first insert.
        ConfiguracaoModel c = configuracao == null ? new ConfiguracaoModel() : configuracao;
        String pdv = content.editNumeroPDV.getText().toString().trim();
        c.setCONF_IP(content.editIPServidor.getText().toString().trim());
        c.setCONF_PORTA(content.editPortaServidor.getText().toString().trim());
        c.setCONF_PDV(pdv.isEmpty() ? null : Integer.valueOf(pdv));
        c.setCONF_VISUALIZARPDV(content.switchCompatVisualizarPDV.isChecked());
        c.setCONF_IMPRIMIRRECIBOS(content.switchCompatImprimirRecibos.isChecked());
        c.setCONF_INTEGRADOR(content.spinnerIntegrador.getSelectedItem().toString());
        c.setCONF_TIPORECEBIMENTOS(content.spinnerRecebimentos.getSelectedItem().toString());
        c.setCONF_SERVIDOR(spinnerServidor.getSelectedItem().toString());
        c.setCONF_AMBIENTE(spinnerAmbiente.getSelectedItem().toString());
        c.setCONF_TOKEN_INPERA(editTokenInpera.getText().toString().trim());
        // The first save inserts and keeps the model, whose CONF_ID inserir fills in, so the next
        // save takes the update branch. Both branches end with the configuracao_registrada toast:
        // the screen shows it after an insert, and the DAO shows it after an update.
        if (configuracao == null) {
            dao.inserir(c);
            configuracao = c;
            Toast.makeText(this, R.string.configuracao_registrada, Toast.LENGTH_SHORT).show();
        } else {
            dao.alterar(c, true);
        }
    }

    /** Asks the store server typed on the screen for its connection test. */
    private void testarConexao() {
        String url = "http://" + content.editIPServidor.getText().toString().trim() + ":"
                + content.editPortaServidor.getText().toString().trim()
                + UrlWebService.BaseAPI + UrlWebService.metodoTestarConexao;
        // The success callback ignores the returned JSON and only shows the success toast; the
        // failure callback shows the message id it receives.
        new ClientComunicacaoServer(this, url, null,
                json -> Toast.makeText(this, R.string.comunicacao_sucesso, Toast.LENGTH_LONG).show(),
                idMensagem -> Toast.makeText(this, idMensagem, Toast.LENGTH_LONG).show())
                .execute(getString(R.string.testar_conexao), getString(R.string.testar_conexao), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
