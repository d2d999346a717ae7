/*
 * Keeps the comandas list in step with the server through two chained syncs: a type sync, then a
 * comanda sync for the type at the spinner's position. sincronizar records which sync is running
 * in sincAtual, and onPosExecute uses it either to go on from the types to the comandas or to end
 * the refresh. onException handles any failure. codigosTipo holds the type codes in spinner order,
 * and tipoCarregado holds the code last synced, which keeps the spinner listener from starting the
 * same sync again.
 */
package br.com.drabevex.facilitecpay;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.drabevex.facilitecpay.adapter.ListaComandasAdapterRecyclerView;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.databinding.ActivityListaComandasBinding;
import br.com.drabevex.facilitecpay.model.ComandaModel;
import br.com.drabevex.facilitecpay.util.Configuracoes;
import br.com.drabevex.facilitecpay.util.OpcaoSinc;
import br.com.drabevex.facilitecpay.webservice.Sincronizacao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen listing the comandas (tabs) to receive. On open and on each refresh it syncs the comanda
 * types into the spinner, then the comandas of the chosen type, and lists them from the local
 * database; choosing another type syncs that type's comandas.
 */
public class ListaComandas extends AppCompatActivity {

    private final Conexao conexao = new Conexao();
    private final Sincronizacao sincronizacao = new Sincronizacao();
    private ActivityListaComandasBinding binding;
    private OpcaoSinc sincAtual;
    /**
     * Parallel to the spinner items: position i shows the description of the code at
     * codigosTipo.get(i).
     */
    private final List<String> codigosTipo = new ArrayList<>();
    private String tipoCarregado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListaComandasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_lista_comandas);

        binding.TotalComandas.setText(R.string.zero_comandas);
        binding.lvComandasParaFinalizacao.setLayoutManager(new LinearLayoutManager(this));
        binding.spinnerTipoComanda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Filling the spinner selects its first type too; a type already loaded is not
                // synced again.
                if (!codigosTipo.get(position).equals(tipoCarregado)) {
                    carregarComandas();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Pull to refresh starts again from the types, so a changed type list is picked up too.
        binding.swipeContainer.setOnRefreshListener(this::carregarTipos);
        carregarTipos();
    }

    private void carregarTipos() {
        sincronizar(OpcaoSinc.TipoComanda, new String[]{"01"});
    }

    private void carregarComandas() {
        int posicao = binding.spinnerTipoComanda.getSelectedItemPosition();
        // The position is -1 when no type was loaded; the list is cleared and the refresh
        // indicator is stopped here, because no sync will end it.
        if (posicao < 0) {
            binding.swipeContainer.setRefreshing(false);
            binding.TotalComandas.setText(R.string.zero_comandas);
            binding.lvComandasParaFinalizacao.setAdapter(null);
            return;
        }
        // Set before the sync so that the selection event for this same type does not start a
        // second one.
        tipoCarregado = codigosTipo.get(posicao);
        sincronizar(OpcaoSinc.ComandasFinalizacao, new String[]{"01", tipoCarregado});
    }

    private void sincronizar(OpcaoSinc opcao, String[] parametroWebservice) {
        // Set before the call so onPosExecute can tell which sync has completed.
        sincAtual = opcao;
        sincronizacao.Sincronizacao(this, binding.getRoot(), opcao, null,
                this::onPosExecute, this::onException, parametroWebservice);
    }

    /**
     * Any success hides the offline bar. The refresh indicator stops only after the comanda sync,
     * the last step in the chain.
     */
    public void onPosExecute(JSONObject jsonObject) {
        binding.llOff.setVisibility(View.GONE);
        if (sincAtual == OpcaoSinc.TipoComanda) {
            listarTipos();
            carregarComandas();
        } else {
            binding.swipeContainer.setRefreshing(false);
            listarComandas();
        }
    }

    /** Fills the spinner from TIPOCOMANDA, keeping the chosen type while it still exists. */
    private void listarTipos() {
        // A position of -1 before the first fill is taken as 0.
        int posicao = Math.max(binding.spinnerTipoComanda.getSelectedItemPosition(), 0);
        // The chosen code is read before the list is cleared, so it can be found again in the new
        // list.
        String escolhido = codigosTipo.isEmpty() ? null : codigosTipo.get(posicao);
        List<String> descricoes = new ArrayList<>();
        codigosTipo.clear();
        try (Cursor c = conexao.retornaConexao(this, binding.getRoot())
                .rawQuery("SELECT CODIGO, DESCRICAO FROM TIPOCOMANDA ORDER BY CODIGO", null)) {
            while (c.moveToNext()) {
                codigosTipo.add(c.getString(0));
                descricoes.add(c.getString(1));
            }
        }
        tipoCarregado = null;
        binding.spinnerTipoComanda.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, descricoes));
        // indexOf gives -1 when the chosen type is gone, which falls back to the first. E.g. with
        // codes 01, 02 and 03 and 02 chosen, 02 stays selected if it comes back, and 01 is
        // selected if it does not.
        binding.spinnerTipoComanda.setSelection(Math.max(codigosTipo.indexOf(escolhido), 0));
    }

    private void listarComandas() {
        List<ComandaModel> comandas = new ArrayList<>();
        try (Cursor c = conexao.retornaConexao(this, binding.getRoot())
                .rawQuery("SELECT NUMERO, MESA, CLIENTE, STATUS, TOTAL, RECEBIDO, ARECEBER FROM COMANDA ORDER BY NUMERO", null)) {
            while (c.moveToNext()) {
                // The column indices follow the SELECT order, from NUMERO at 0 to ARECEBER at 6.
                comandas.add(new ComandaModel(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getDouble(4), c.getDouble(5), c.getDouble(6)));
            }
        }
        if (comandas.isEmpty()) {
            binding.TotalComandas.setText(R.string.zero_comandas);
        } else {
            // E.g. one row shows "1 Comanda" and three rows show "3 Comandas".
            binding.TotalComandas.setText(comandas.size() + (comandas.size() == 1 ? " Comanda" : " Comandas"));
        }
        binding.lvComandasParaFinalizacao.setAdapter(new ListaComandasAdapterRecyclerView(comandas));
    }

    /** As the sales list: the offline bar, and the dialog only for the first communication failure. */
    public void onException(int idMensagem) {
        // Any failure ends the refresh indicator.
        binding.swipeContainer.setRefreshing(false);
        boolean exibirMsgErro = true;
        if (R.string.erro_comunicao_servidor == idMensagem) {
            Configuracoes configuracoes = Configuracoes.getInstance(null);
            // The dialog shows only while the shared flag is still false. Once the flag is set,
            // later communication failures show just the offline bar, while other message ids
            // always get the dialog.
            exibirMsgErro = !configuracoes.semComunicacaoServer;
            configuracoes.semComunicacaoServer = true;
            binding.llOff.setVisibility(View.VISIBLE);
        }
        if (exibirMsgErro) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_erro)
                    .setMessage(idMensagem)
                    .setNeutralButton(R.string.action_ok, null)
                    .show();
        }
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
