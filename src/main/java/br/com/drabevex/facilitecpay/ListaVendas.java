/*
 * Displays a list of sales read from the local database after a web service sync has fetched the
 * available sales. onResume makes sure the configuration DAO exists, then loads unless
 * hasCalledFromAnotherApp is set. Swipe and the menu refresh item also load, through
 * carregarDadosBD, which closes the screen when the configuration table is empty and otherwise
 * starts the sync in onCarregarDados. Its callbacks, onPosExecute and onException, stop the
 * spinner and then either rebuild the list or show the offline banner and an error dialog. A
 * result from a launched activity sets finalizado and finishes, so later resumes skip loading.
 */
package br.com.drabevex.facilitecpay;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.drabevex.facilitecpay.adapter.ListaVendasAdapterRecyclerView;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityListaVendasBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.Configuracoes;
import br.com.drabevex.facilitecpay.util.FuncoesUtil;
import br.com.drabevex.facilitecpay.util.OpcaoSinc;
import br.com.drabevex.facilitecpay.webservice.Sincronizacao;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class ListaVendas extends AppCompatActivity {
    private View view;
    /**
     * Static, so shared by every instance; while true, onResume does not load, though swipe and
     * the menu refresh still do.
     */
    public static boolean hasCalledFromAnotherApp = false;
    private VendasDAO listaVendasDAO;
    private Intent appIntent;
    private ListaVendasAdapterRecyclerView listaVendasAdapterRecyclerView;
    private ActivityListaVendasBinding binding;
    /**
     * Starts at -1, so the first onResume brings it to 0.
     */
    private int contador = -1;
    private final Conexao conexao = new Conexao();
    private Sincronizacao sincronizacao = new Sincronizacao();
    /**
     * Set before each sync so onPosExecute can tell which request completed.
     */
    private OpcaoSinc sincAtual;
    private ConfiguracaoDAO configuracaoDAO;
    private FuncoesUtil funcoes;
    /**
     * Once set by onActivityResult, onResume skips both the configuration check and loading.
     */
    private Boolean finalizado = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityListaVendasBinding.inflate(getLayoutInflater());
        view = binding.getRoot().getRootView();

        appIntent = getIntent();

        // Window features must be requested before content is set; setContentView is deliberately
        // the last step of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar supportActionBar = (ActionBar) getSupportActionBar();

        // Fails at once with a NullPointerException if the theme provides no action bar, instead
        // of failing later on the setters.
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Lista de Vendas");

        funcoes = new FuncoesUtil(getApplicationContext(), view);

        listaVendasDAO = new VendasDAO(conexao.retornaConexao(binding.getRoot().getContext(), view));
        listaVendasDAO.setContext(binding.getRoot().getContext());

        // The offline banner stays hidden until onException reports a server communication error.
        binding.llOff.setVisibility(View.GONE);

        // Shows zero until carregarVendas replaces it with the real count.
        binding.TotalVendas.setText(R.string.zero_vendas);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
        binding.lvVendasParaFinalizacao.setHasFixedSize(true);
        binding.lvVendasParaFinalizacao.setLayoutManager(mLinearLayoutManager);

        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        binding.swipeContainer.setColorSchemeResources(
                android.R.color.holo_red_dark,
                android.R.color.darker_gray,
                android.R.color.holo_red_dark,
                android.R.color.darker_gray,
                android.R.color.holo_red_dark,
                android.R.color.darker_gray);

        setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        contador++;

        // The configuration check must run first, because carregarDadosBD dereferences
        // configuracaoDAO without a null check.
        if (!finalizado) {
            if (!onVerificaConfiguracao()) {
                return;
            }

            if (!hasCalledFromAnotherApp) {
                refresh();
            }
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_listacomandas, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home closes the screen and refresh reloads; in both cases the item is still passed to
        // super.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_item_refresh) {
            carregarDadosBD();
        }
        return super.onOptionsItemSelected(item);
    }

    private void refresh() {
        carregarDadosBD();
    }

    private boolean onVerificaConfiguracao() {
        boolean retorno = true;

        try {
            // Created lazily and reused on later resumes; if opening it throws SQLException, the
            // dialog is shown and false stops onResume from loading.
            if (configuracaoDAO == null) {
                configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
                configuracaoDAO.setContext(binding.getRoot().getContext());
            }

        } catch (SQLException e) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(binding.getRoot().getContext());

            dialog.setTitle(R.string.title_erro);
            dialog.setMessage(e.getMessage());
            dialog.setNeutralButton(R.string.action_ok, null);
            dialog.show();

            retorno = false;
        }

        return retorno;
    }

    private void carregarDadosBD() {

        // An empty configuration table closes the activity, so onCarregarDados can rely on get(0)
        // existing.
        if (configuracaoDAO.buscarTodos().size() == 0) {
            this.finish();
        } else {
            onCarregarDados();
        }

    }

    public void onCarregarDados() {
        // Defaults are user "01" and order type "10"; the type is replaced by the configured PDV
        // when CONF_VISUALIZARPDV is true.
        String CodUsuario = "01";
        String tipoPedido = "10";

        if (((ConfiguracaoModel) configuracaoDAO.buscarTodos().get(0)).getCONF_VISUALIZARPDV() == true) {
            tipoPedido = ((ConfiguracaoModel) configuracaoDAO.buscarTodos().get(0)).getCONF_PDV().toString();
        }

        // The web service receives user code first, then order type.
        String[] parametroWebservice = {CodUsuario, tipoPedido};

        sincAtual = OpcaoSinc.getVendasDisponivel;

        // The returned JSON is not read; onPosExecute rebuilds the list from the local database
        // instead.
        sincronizacao.Sincronizacao(binding.getRoot().getContext(),
                binding.getRoot(),
                sincAtual,
                null,
                this::onPosExecute,
                this::onException,
                parametroWebservice);
    }

    public void onPosExecute(JSONObject jsonObject) {
        binding.swipeContainer.setRefreshing(false);

        // Only the getVendasDisponivel sync triggers a reload; any other value just stops the
        // spinner.
        switch (sincAtual) {
            case getVendasDisponivel:
                binding.llOff.setVisibility(View.GONE);
                loadVendas();
                break;
            default:
                break;
        }

    }

    public void loadVendas() {
        carregarVendas();
    }

    public void onException(int idMensagem) {
        binding.swipeContainer.setRefreshing(false);

        boolean exibirMsgErro = true;

        // The dialog appears only when the shared semComunicacaoServer flag goes from false to
        // true. On a first failure the flag is false, so the dialog shows and the flag is set; a
        // second failure shows only the banner. Any other message id always shows the dialog.
        if (R.string.erro_comunicao_servidor == idMensagem) {
            Configuracoes configuracoes = Configuracoes.getInstance(null);
            exibirMsgErro = !configuracoes.semComunicacaoServer;
            configuracoes.semComunicacaoServer = true;
            binding.llOff.setVisibility(View.VISIBLE);
        }

        if (exibirMsgErro) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(binding.getRoot().getContext());

            dialog.setTitle(R.string.title_erro);
            dialog.setMessage(idMensagem);
            dialog.setNeutralButton(R.string.action_ok, null);
            dialog.show();
        }
    }


    public void carregarVendas() {
        // Espaços onde as vendas serão exibidas (no Scroll)
        List listaVendas = listaVendasDAO.buscarTodos("01");

        // Only counts above one get the plural, so 0 and 1 give "Venda" and 3 gives "3 Vendas".
        String s = listaVendas.size() > 1 ? "s": "";

        binding.TotalVendas.setText(String.valueOf(listaVendas.size()) + " " + ("Venda" + s));

        listaVendasAdapterRecyclerView = new ListaVendasAdapterRecyclerView(listaVendas);
        // Clearing the adapter first makes the RecyclerView drop every old view before the new
        // list is attached.
        binding.lvVendasParaFinalizacao.setAdapter(null);
        binding.lvVendasParaFinalizacao.setAdapter(listaVendasAdapterRecyclerView);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        Log.d("Pay", "onDestroy ListaComandas.pas Antes");

        // Asks conexao for its database handle and closes it after super.onDestroy has run.
        conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()).close();

        Log.d("Pay", "onDestroy ListaComandas.pas  Pós");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Both OK and canceled finish this screen; finalizado is set first so a resume before
        // finishing does not reload.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)
        {
            finalizado = true;

            finish();
        }
    }
}
