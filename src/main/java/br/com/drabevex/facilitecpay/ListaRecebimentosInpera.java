/*
 * Screen listing pending receipts read by a remote select on RECEBIMENTOSPAY, refreshed every five
 * seconds while the screen is in the foreground. onResume prepares the ConfiguracaoDAO, starts
 * polling unless hasCalledFromAnotherApp is set, and checks PARAMG to decide whether to start the
 * terminal monitor. Polling, swipe and menu refresh all go through consultarRecebimentosPay. Its
 * reply passes through processarResposta and processarArray, and atualizarLista applies it only
 * when the ID sequence changed. Errors either return to Login, clearing a rejected token, or show
 * the offline banner and probe the server. The isRequestInProgress flag allows only one receipt
 * query at a time.
 */
package br.com.drabevex.facilitecpay;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.drabevex.facilitecpay.adapter.ListaVendasAdapterRecyclerView;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityListaVendasBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.util.ApoioTerminais;
import br.com.drabevex.facilitecpay.util.FuncoesUtil;
import br.com.drabevex.facilitecpay.webservice.ApiGenericaClient;
import br.com.drabevex.facilitecpay.webservice.ClientComunicacaoServer;
import br.com.drabevex.facilitecpay.webservice.DoComunicacao;
import br.com.drabevex.facilitecpay.webservice.DoException;
import br.com.drabevex.facilitecpay.webservice.UrlWebService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaRecebimentosInpera extends AppCompatActivity {
    // Lista de vendas
    private List<VendasModel> listaRecebimentos = new ArrayList<>();
    /**
     * Replaced with a new adapter on every applied change rather than notified in place; see
     * atualizarLista.
     */
    private ListaVendasAdapterRecyclerView listaRecebimentosAdapter;

    private int contador = -1;
    private ActivityListaVendasBinding binding;
    private View view;

    private FuncoesUtil funcoes;
    private final Conexao conexao = new Conexao();

    private ConfiguracaoDAO configuracaoDAO;
    private Intent appIntent;
    /**
     * onResume runs its setup only while this is false.
     */
    private Boolean finalizado = false;
    /**
     * Static, so one value is shared by every instance of this screen; when true, onResume skips
     * starting the poll but still checks PARAMG.
     */
    public static boolean hasCalledFromAnotherApp = false;
    
    // Flag para controlar se o paramg já foi consultado
    private boolean paramgConsultado = false;

    // Polling para atualização automática
    private Handler handler = new Handler();
    /**
     * Built in onCreate; each run reschedules itself one interval later while isPolling holds.
     */
    private Runnable pollingRunnable;
    /**
     * True between iniciarPolling and pararPolling. The runnable checks it before querying and
     * again before rescheduling.
     */
    private boolean isPolling = false;
    /**
     * Milliseconds between poll runs: 5000 gives one run about every five seconds, whether or not
     * that run actually queries.
     */
    private static final long POLLING_INTERVAL = 5000;
    
    // Flag para controlar requisições em andamento
    private boolean isRequestInProgress = false;
    
    // Referência ao TextView de mensagem de erro
    private TextView tvMensagemErro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated first so its views can be configured before setContentView
        // attaches them.
        binding = ActivityListaVendasBinding.inflate(getLayoutInflater());
        // The same root view is handed to FuncoesUtil below and shown by setContentView.
        view = binding.getRoot().getRootView();
        appIntent = getIntent();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Configurar ActionBar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The requireNonNull above throws when the theme provides no action bar, so these two
        // calls can assume one exists.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Lista de Recebimentos");

        funcoes = new FuncoesUtil(getApplicationContext(), view);
        binding.llOff.setVisibility(View.GONE);
        // Shows the zero-count text until the first reply is applied by atualizarLista.
        binding.TotalVendas.setText(R.string.zero_vendas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext(),
                LinearLayoutManager.VERTICAL, false);
        binding.lvVendasParaFinalizacao.setHasFixedSize(true);
        binding.lvVendasParaFinalizacao.setLayoutManager(layoutManager);
        // Pull-to-refresh shares consultarRecebimentosPay with polling. If a query is already
        // running, the call returns at once and that query's callbacks stop the spinner.
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                consultarRecebimentosPay();
            }
        });

        binding.swipeContainer.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.darker_gray, android.R.color.holo_red_dark,
                android.R.color.darker_gray, android.R.color.holo_red_dark,
                android.R.color.darker_gray);

        // Must come before the findViewById below, which searches the content set here.
        setContentView(view);

        // Inicializar TextView de mensagem de erro
        tvMensagemErro = findViewById(R.id.tvMensagemErro);

        // Configurar polling
        pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // A run that finds a request still in flight skips the query but still
                // reschedules. Slow replies never stack requests; the next query happens on the
                // first run after the reply.
                if (isPolling && !isRequestInProgress) {
                consultarRecebimentosPay();
                }
                if (isPolling) {
                    // Rescheduling only while isPolling holds lets pararPolling end the chain even
                    // while this run is executing.
                    handler.postDelayed(this, POLLING_INTERVAL);
                }
            }
        };
        
        // Handler para tecla voltar física 
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Polling stops before leaving so no further runs are posted for this finishing
                // activity.
                pararPolling();
                voltarParaLogin();
            }
        };
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        contador++;
        // Setup repeats on every resume, pairing with onPause, which stops the poll.
        if (!finalizado) {
            // A database error has already been shown in a dialog by onVerificaConfiguracao, so
            // neither polling nor the PARAMG check starts.
            if (!onVerificaConfiguracao()) {
                return;
            }
            if (!hasCalledFromAnotherApp) {
                // Starts with an immediate query; a second call while polling is already on does
                // nothing.
                iniciarPolling();
            }
            // Verificar paramg pontualmente para iniciar o monitor se necessário
            consultarParamg();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps polling limited to the foreground; onResume starts it again.
        pararPolling();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_listacomandas, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar up button behaves like the hardware back key: stop polling, then go to
        // Login.
        if (itemId == android.R.id.home) {
            pararPolling();
            voltarParaLogin();
            return true;
        }
        if (itemId == R.id.menu_item_refresh) {
            // No return here, so the refresh item falls through to super instead of being reported
            // as consumed.
            consultarRecebimentosPay();
        }
        return super.onOptionsItemSelected(item);
    }

    // Inicia o polling para atualização automática
    private void iniciarPolling() {
        // Without this guard a second call would post another copy of the runnable, doubling the
        // poll rate.
        if (!isPolling) {
            isPolling = true;
            consultarRecebimentosPay(); // Primeira consulta imediata
            // The first queued run fires one interval after the immediate query above.
            handler.postDelayed(pollingRunnable, POLLING_INTERVAL);
        }
    }

    // Para o polling
    private void pararPolling() {
        // Cleared before removing callbacks so a run already executing sees false and does not
        // post itself again.
        isPolling = false;
        handler.removeCallbacks(pollingRunnable);
    }

    // Volta para tela de login
    private void voltarParaLogin() {
        Intent intent = new Intent(this, Login.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing Login instance in the task and removes
        // activities above it rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // This screen is finished even when Login was not already below it in the task.
        finish();
    }

    // Verifica configuração
    private boolean onVerificaConfiguracao() {
        try {
            // Created lazily and kept in the field; the query, error and PARAMG paths reuse it.
            if (configuracaoDAO == null) {
                configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
                configuracaoDAO.setContext(binding.getRoot().getContext());
            }
        } catch (SQLException e) {
            // Only android.database.SQLException is caught here; its message is shown as is.
            AlertDialog.Builder errorDialog = new AlertDialog.Builder(binding.getRoot().getContext());
            errorDialog.setTitle(R.string.title_erro);
            errorDialog.setMessage(e.getMessage());
            errorDialog.setNeutralButton(R.string.action_ok, null);
            errorDialog.show();
            // False tells onResume to skip polling and the PARAMG check.
            return false;
        }
        return true;
    }

    // Consulta os recebimentosPay cadastrados na Inpera
    private void consultarRecebimentosPay() {
        // Evitar múltiplas requisições simultâneas
        if (isRequestInProgress) {
            // Returning early leaves any swipe spinner running; the in-flight query's callbacks
            // clear it.
            return;
        }

        // Set before the call and cleared only inside the success and error callbacks below.
        isRequestInProgress = true;
        // The server already filters on status 'R'; the parsing methods filter the returned rows
        // again.
        String query = "select \"ID_RECEBIMENTOSPAY\", \"RPAY_PEDIDO\", \"RPAY_PDV\", \"RPAY_TOTALVENDA\", \"RPAY_COBRANCA\", \"RPAY_VALOR\", \"RPAY_STATUS\" from \"principal\".\"RECEBIMENTOSPAY\" where \"RPAY_STATUS\" = 'R'";
        
        // Obter token JWT
        String jwtToken = null;
        // Any failure reading the token is only logged, and the query is then sent with a null
        // token.
        try {
            if (configuracaoDAO == null) {
                configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
                configuracaoDAO.setContext(binding.getRoot().getContext());
            }
            List<ConfiguracaoModel> listaConfiguracao = configuracaoDAO.buscarTodos();
            if (!listaConfiguracao.isEmpty()) {
                // Only the first configuration row is used, here and in every other configuration
                // lookup on this screen.
                ConfiguracaoModel configuracao = listaConfiguracao.get(0);
                if (configuracao != null) {
                    jwtToken = configuracao.getCONF_TOKEN_INPERA();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        ApiGenericaClient.executeSelectSilent(
                binding.getRoot().getContext(),
                query,
                new DoComunicacao() {
                    @Override
                    public void onPosExecute(JSONObject response) {
                        // Both callbacks first clear the in-flight flag and the spinner so the
                        // next poll or refresh can run.
                        isRequestInProgress = false;
                        binding.swipeContainer.setRefreshing(false);
                        
                        // Remover mensagem de erro quando a requisição é bem-sucedida
                        binding.llOff.setVisibility(View.GONE);
                        
                        processarResposta(response);
                    }
                },
                new DoException() {
                    @Override
                    public void onException(int codigoErro) {
                        // The single-argument form carries no HTTP status, so it forwards 0 and
                        // can never reach the 401 branch.
                        onException(codigoErro, 0);
                    }

                    @Override
                    public void onException(int codigoErro, int statusCode) {
                        isRequestInProgress = false;
                        binding.swipeContainer.setRefreshing(false);
                        
                        // Tratar erro 401 (Unauthorized) - limpar token e redirecionar para login
                        if (statusCode == 401) {
                            // Limpar token JWT
                            try {
                                if (configuracaoDAO == null) {
                                    configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
                                    configuracaoDAO.setContext(binding.getRoot().getContext());
                                }
                                List<ConfiguracaoModel> listaConfiguracao = configuracaoDAO.buscarTodos();
                                if (!listaConfiguracao.isEmpty()) {
                                    ConfiguracaoModel configuracao = listaConfiguracao.get(0);
                                    // The stored token is blanked and saved with alterar before
                                    // navigating, so the rejected token is not sent again.
                                    configuracao.setCONF_TOKEN_INPERA("");
                                    configuracaoDAO.alterar(configuracao, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            // Redirecionar para Login
                            Intent intent = new Intent(binding.getRoot().getContext(), Login.class);
                            // NEW_TASK with CLEAR_TOP brings up Login and clears activities above
                            // an existing Login instance.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            binding.getRoot().getContext().startActivity(intent);
                            // This screen is finished whether or not Login was already running.
                            finish();
                        } else {
                            // Verificar se tem token JWT cadastrado
                            String jwtToken = null;
                            try {
                                if (configuracaoDAO == null) {
                                    configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
                                    configuracaoDAO.setContext(binding.getRoot().getContext());
                                }
                                List<ConfiguracaoModel> listaConfiguracao = configuracaoDAO.buscarTodos();
                                if (!listaConfiguracao.isEmpty()) {
                                    ConfiguracaoModel configuracao = listaConfiguracao.get(0);
                                    if (configuracao != null) {
                                        jwtToken = configuracao.getCONF_TOKEN_INPERA();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            // Null and empty both count as no token, which also covers the blank
                            // value written by the 401 branch.
                            boolean temToken = (jwtToken != null && !jwtToken.isEmpty());
                            
                            // Se não tem token JWT, redirecionar para login
                            if (!temToken && R.string.erro_comunicao_servidor == codigoErro) {
                                // Both conditions are needed. A communication error with no stored
                                // token goes to Login. Any other error, or a communication error
                                // while a token exists, shows the offline banner.
                                Intent intent = new Intent(binding.getRoot().getContext(), Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                binding.getRoot().getContext().startActivity(intent);
                                finish();
                            } else {
                                // For the communication error resource this also starts a
                                // healthcheck.
                                onExceptionHandler(codigoErro);
                            }
                        }
                    }
                },
                jwtToken
        );
    }

    /**
     * Processa a resposta da consulta de recebimentos
     * Converte a resposta em lista de VendasModel e atualiza a UI
     */
    private void processarResposta(JSONObject response) {
        try {
            // Validar resposta
            if (response == null) {
                // A null reply is treated as an empty result, which clears the list if it held
                // items.
                atualizarLista(new ArrayList<>());
                return;
            }

            List<VendasModel> novaLista = new ArrayList<>();
            // One Gson instance serves every row of this reply.
            Gson gson = new Gson();

            // Processar resposta no formato da API
            // A API retorna: { "result": { "data": [...] } } ou { "result": [...] } ou { "data": [...] }
            if (response.has("result")) {
                // Shapes are tried in this order: result as array, result.data, result.rows,
                // result as one row, then top-level data, top-level rows, and finally the whole
                // reply as one row.
                Object resultObj = response.get("result");
                if (resultObj instanceof org.json.JSONArray) {
                    // result é um array direto
                    org.json.JSONArray dataArray = (org.json.JSONArray) resultObj;
                    processarArray(dataArray, novaLista, gson);
                } else if (resultObj instanceof JSONObject) {
                    // result é um objeto com data/rows
                    JSONObject resultObject = (JSONObject) resultObj;
                    if (resultObject.has("data") && resultObject.get("data") instanceof org.json.JSONArray) {
                        org.json.JSONArray dataArray = resultObject.getJSONArray("data");
                        processarArray(dataArray, novaLista, gson);
                    } else if (resultObject.has("rows") && resultObject.get("rows") instanceof org.json.JSONArray) {
                        org.json.JSONArray rowsArray = resultObject.getJSONArray("rows");
                        processarArray(rowsArray, novaLista, gson);
                    } else {
                        // Tentar converter o objeto inteiro
                        VendasModel recebimentoModel = gson.fromJson(resultObject.toString(), VendasModel.class);
                        // A single-row reply is kept only with status R; unlike processarArray, no
                        // ID fallback or default company is applied.
                        if (recebimentoModel.getRPAY_STATUS() != null && recebimentoModel.getRPAY_STATUS().equals("R")) {
                            novaLista.add(recebimentoModel);
                        }
                    }
                }
            } else if (response.has("data") && response.get("data") instanceof org.json.JSONArray) {
                // Formato: { "data": [...] }
                org.json.JSONArray dataArray = response.getJSONArray("data");
                processarArray(dataArray, novaLista, gson);
            } else if (response.has("rows") && response.get("rows") instanceof org.json.JSONArray) {
                // Formato: { "rows": [...] }
                org.json.JSONArray rowsArray = response.getJSONArray("rows");
                processarArray(rowsArray, novaLista, gson);
            } else {
                // Tentar processar como objeto único
                VendasModel recebimentoModel = gson.fromJson(response.toString(), VendasModel.class);
                if (recebimentoModel.getRPAY_STATUS() != null && recebimentoModel.getRPAY_STATUS().equals("R")) {
                    novaLista.add(recebimentoModel);
                }
            }

            // Atualizar lista apenas se houver mudanças
            atualizarLista(novaLista);

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply empties the list instead of keeping the previous result.
            atualizarLista(new ArrayList<>());
        }
    }

    /**
     * Processa um array JSON e adiciona os objetos na lista (apenas recebimentos com status "R")
     */
    private void processarArray(org.json.JSONArray array, List<VendasModel> lista, Gson gson) throws JSONException {
        // Row order is preserved, which matters because atualizarLista compares IDs position by
        // position.
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws on a non-object element; the caller's catch then treats the
            // whole reply as empty.
            JSONObject item = array.getJSONObject(i);
            VendasModel recebimentoModel = gson.fromJson(item.toString(), VendasModel.class);
            
            // Tentar mapear campos que podem vir com nomes diferentes
            if (recebimentoModel.getRPAY_ID() == null || recebimentoModel.getRPAY_ID().isEmpty()) {
                // Tentar campos alternativos
                if (item.has("ID_RECEBIMENTOSPAY")) {
                    // getString also coerces a numeric value to text, so a row with 15 gets
                    // RPAY_ID "15".
                    recebimentoModel.setRPAY_ID(item.getString("ID_RECEBIMENTOSPAY"));
                } else {
                    // Procurar pelo id com outra grafia (id, rpay_id, id_recebimentospay)
                    java.util.Iterator<String> keys = item.keys();
                    // Case-insensitive scan for id, RPAY_ID or ID_RECEBIMENTOSPAY. The first
                    // matching key in iteration order wins, so a key "Id" holding 7 sets RPAY_ID
                    // to "7".
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.equalsIgnoreCase("id") || key.equalsIgnoreCase("RPAY_ID") || key.equalsIgnoreCase("ID_RECEBIMENTOSPAY")) {
                            Object value = item.get(key);
                            if (value != null) {
                                recebimentoModel.setRPAY_ID(value.toString());
                                break;
                            }
                        }
                    }
                }
            }
            
            // A API não devolve a empresa; a página de pagamento procura a venda por empresa e id
            if (recebimentoModel.getRPAY_EMPRESA() == null) {
                // Only null is replaced; an empty company string is kept as it is.
                recebimentoModel.setRPAY_EMPRESA("01");
            }

            // The comparison is exact and case-sensitive, so rows with "r" or " R" are dropped.
            if (recebimentoModel.getRPAY_STATUS() != null && recebimentoModel.getRPAY_STATUS().equals("R")) {
                lista.add(recebimentoModel);
            }
        }
    }

    /**
     * Atualiza a lista de recebimentos na UI de forma otimizada
     * Só atualiza se houver mudanças reais na lista
     */
    private void atualizarLista(List<VendasModel> novaLista) {
        // Verificar se houve mudanças na lista
        boolean temMudancas = listaRecebimentos.size() != novaLista.size();
        
        // Same size: compare IDs index by index. A null ID on either side counts as a change, so
        // rows without an ID cause a rebuild on every reply. Old [A, B] against new [A, C] differs
        // at index 1 and rebuilds.
        if (!temMudancas) {
            // Verificar se os IDs são diferentes
            for (int i = 0; i < novaLista.size(); i++) {
                if (i < listaRecebimentos.size()) {
                    String novoId = novaLista.get(i).getRPAY_ID();
                    String antigoId = listaRecebimentos.get(i).getRPAY_ID();
                    if (novoId == null || antigoId == null || !novoId.equals(antigoId)) {
                        temMudancas = true;
                        break;
                    }
                } else {
                    temMudancas = true;
                    break;
                }
            }
        }

        // Só atualiza se houver mudanças
        if (temMudancas) {
            // Atualizar referência da lista
            listaRecebimentos = new ArrayList<>(novaLista);

            // Atualizar contador
            String txtVendas = listaRecebimentos.size() > 1 ? "s" : "";
            // Plural only above one: 0 gives "0 Recebimento", 1 gives "1 Recebimento", 3 gives "3
            // Recebimentos".
            binding.TotalVendas.setText(listaRecebimentos.size() + " Recebimento" + txtVendas);

            // Criar novo adapter com a lista atualizada
            listaRecebimentosAdapter = new ListaVendasAdapterRecyclerView(listaRecebimentos);
            // A fresh adapter is set instead of notifying the old one; replies with no change skip
            // this step entirely.
            binding.lvVendasParaFinalizacao.setAdapter(listaRecebimentosAdapter);
        }
    }

    /**
     * Takes a string resource ID and shows that message in the banner. Only the communication
     * error also probes the server, whose answer decides whether the banner stays.
     */
    public void onExceptionHandler(int idTypeMsg) {
        String mensagem = getString(idTypeMsg);
        if (tvMensagemErro != null) {
            tvMensagemErro.setText(mensagem);
        }
        binding.llOff.setVisibility(View.VISIBLE);
        if (R.string.erro_comunicao_servidor == idTypeMsg) {
            fazerHealthcheck();
        }
    }

    // Verifica a comunicação com o servidor configurado (Inpera ou Facilite)
    private void fazerHealthcheck() {
        try {
            // Any exception from the lookup or from setting up the client is caught below and
            // shown as a generic message.
            List<ConfiguracaoModel> configuracoes = configuracaoDAO.buscarTodos();
            if (configuracoes.isEmpty())
                return;
            ConfiguracaoModel configuracao = configuracoes.get(0);
            String conf_servidor = configuracao != null ? configuracao.getCONF_SERVIDOR() : "FACILITE";

            // Exact match on the stored server value; anything else, including null, takes the IP
            // and port branch.
            if ("INPERA".equals(conf_servidor)) {
                // Para Inpera: usar endpoint /ping
                String baseUrl = configuracao.getCONF_AMBIENTE() != null 
                    ? UrlWebService.getInperaBaseUrl(configuracao.getCONF_AMBIENTE())
                    : UrlWebService.getInperaBaseUrl("Produção");
                
                // The ping path is appended to the environment's base URL; when CONF_AMBIENTE is
                // null the production environment is used.
                String url_servidor = baseUrl + "/ping";
                
                new ClientComunicacaoServer(
                    binding.getRoot().getContext(), 
                    url_servidor, 
                    null, 
                    new DoComunicacao() {
                        @Override
                        public void onPosExecute(JSONObject response) {
                            // A successful probe hides the banner and resets its text for the next
                            // error.
                            binding.llOff.setVisibility(View.GONE);
                            if (tvMensagemErro != null) {
                                tvMensagemErro.setText("Sem comunicação com Servidor");
                            }
                        }
                    }, 
                    new DoException() {
                        @Override
                        public void onException(int idMsg) {
                            // A failed probe shows the client's error message and keeps the banner
                            // visible.
                            String mensagem = getString(idMsg);
                            if (tvMensagemErro != null) {
                                tvMensagemErro.setText(mensagem);
                            }
                            binding.llOff.setVisibility(View.VISIBLE);
                        }
                    }
                ).execute("Verificando conexão", "Testando comunicação com servidor...", false);
            } else {
                // FACILITE: endpoint padrão
                String url_servidor = "http://" + configuracao.getCONF_IP() + ":" + configuracao.getCONF_PORTA() + UrlWebService.BaseAPI + UrlWebService.metodoTestarConexao;
                // The URL is built as http, then the stored IP and port, followed by the API base
                // and test-method path constants.
                new ClientComunicacaoServer(
                        binding.getRoot().getContext(), 
                        url_servidor, 
                        null, 
                        new DoComunicacao() {
                    @Override
                    public void onPosExecute(JSONObject savePositivo) {
                        binding.llOff.setVisibility(View.GONE);
                            if (tvMensagemErro != null) {
                                tvMensagemErro.setText("Sem comunicação com Servidor");
                            }
                    }
                }, new DoException() {
                    @Override
                    public void onException(int idTypeMsg) {
                        String mensagem = getString(idTypeMsg);
                            if (tvMensagemErro != null) {
                                tvMensagemErro.setText(mensagem);
                            }
                        binding.llOff.setVisibility(View.VISIBLE);
                    }
                    
                    }
                ).execute("Verificando conexão", "Testando comunicação com servidor...", false);
            }

        } catch (Exception ignored) {
            // Any failure while setting up the probe shows a generic message and keeps the banner
            // visible.
            ignored.printStackTrace();
            if (tvMensagemErro != null) {
                tvMensagemErro.setText("Erro ao verificar conexão");
            }
            binding.llOff.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops first so no queued run touches the binding after destruction.
        pararPolling();
        try {
            if (conexao != null && binding != null) {
                // The connection is requested from Conexao again and closed; any failure is only
                // logged.
                conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()).close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imprimir) {
        super.onActivityResult(requestCode, resultCode, imprimir);
        // Both a RESULT_OK code and a non-null data intent are required before the extras are
        // read.
        if (resultCode == RESULT_OK && imprimir != null) {
            // Verificar se houve pagamento para atualizar a lista
            boolean pagamentoRealizado = imprimir.getBooleanExtra("PAGAMENTO_REALIZADO", false);
            if (pagamentoRealizado) {
                // A null or empty ID makes atualizarListaAposPagamento do nothing, so the list
                // waits for the next poll.
                String rpayId = imprimir.getStringExtra("RPAY_ID");
                // Atualizar lista após pagamento
                atualizarListaAposPagamento(rpayId);
            }
        }
    }
    
    /**
     * Atualiza a lista após um pagamento ser realizado
     * Remove o recebimento da lista
     */
    private void atualizarListaAposPagamento(String rpayId) {
        if (rpayId != null && !rpayId.isEmpty()) {
            // Remover o recebimento da lista local
            listaRecebimentos.removeIf(recebimento -> rpayId.equals(recebimento.getRPAY_ID()));
            
            // Atualizar contador
            String txtVendas = listaRecebimentos.size() > 1 ? "s" : "";
            // Same plural rule as atualizarLista: one remaining item gives "1 Recebimento".
            binding.TotalVendas.setText(listaRecebimentos.size() + " Recebimento" + txtVendas);
            
            // Atualizar adapter
            listaRecebimentosAdapter = new ListaVendasAdapterRecyclerView(listaRecebimentos);
            binding.lvVendasParaFinalizacao.setAdapter(listaRecebimentosAdapter);
            
            // A lista já foi atualizada localmente, não precisa recarregar do servidor
            // O polling automático vai sincronizar com o servidor na próxima consulta
        }
    }
    
    /**
     * Consulta PARAMG uma única vez para verificar parâmetros e iniciar o monitor se necessário
     */
    private void consultarParamg() {
        // Se já foi consultado, não fazer novamente
        if (paramgConsultado) {
            // The flag is set only inside the query callbacks below.
            return;
        }
        
        // Verificar se tem configuração INPERA
        if (configuracaoDAO == null) {
            // Normally already created by onVerificaConfiguracao, which onResume runs first.
            configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
            configuracaoDAO.setContext(binding.getRoot().getContext());
        }
        
        List<ConfiguracaoModel> listaConfiguracao = configuracaoDAO.buscarTodos();
        // Without configuration neither the monitor nor the query starts, and the flag stays
        // false, so the next resume checks again.
        if (listaConfiguracao == null || listaConfiguracao.isEmpty()) {
            return;
        }
        
        ConfiguracaoModel configuracao = listaConfiguracao.get(0);
        if (configuracao == null) {
            return;
        }
        
        String servidor = configuracao.getCONF_SERVIDOR();
        String integrador = configuracao.getCONF_INTEGRADOR();
        
        // Só segue para servidor INPERA com integrador definido
        if (servidor == null || !"INPERA".equals(servidor.trim()) || integrador == null) {
            // The server value is trimmed before the exact comparison; a null integrator ends the
            // check here.
            return;
        }
        
        String integradorTrim = integrador.trim();
        // Only the three listed integrator names go on to query PARAMG.
        if (!"GPOS700-Rede".equals(integradorTrim) &&
            !"L400-Rede".equals(integradorTrim) &&
            !"Rede-N960K".equals(integradorTrim)) {
            // Demais integradores: iniciar o monitor diretamente
            iniciarServicoMonitoramento();
            // This path never sets paramgConsultado, so these integrators reach the direct monitor
            // start on every resume.
            return;
        }
        
        // Integradores Rede: consultar PARAMG
        // PARG_PARAMETRO = 'SMARTPOS REDE' dos códigos 2 ou 3 -> Modo Rede; sempre inicia o servidor de monitoramento.
        // Buscar token JWT do InPera
        String jwtToken = configuracao.getCONF_TOKEN_INPERA();
        
        // Both branches send the same query restricted to codes 2 and 3; they differ only in
        // whether the token is passed.
        if (jwtToken != null && !jwtToken.isEmpty()) {
            // Usar ApiGenericaClient com token JWT
            String query = "select * from \"principal\".\"PARAMG\" where \"PARG_CODIGO\" in (2, 3)";
            
            ApiGenericaClient.executeSelectSilent(
                    this,
                    query,
                    new DoComunicacao() {
                        @Override
                        public void onPosExecute(JSONObject parametros) {
                            // The flag is set before parsing, so a parsing failure still prevents
                            // a repeat query.
                            paramgConsultado = true;
                            processarParamg(parametros);
                        }
                    },
                    new DoException() {
                        @Override
                        public void onException(int idTypeMsg) {
                            // Errors also mark the check done, so PARAMG is not retried for the
                            // life of this activity.
                            paramgConsultado = true;
                        }
                    },
                    jwtToken
            );
        } else {
            // Sem token JWT, consultar sem token
            String query = "select * from \"principal\".\"PARAMG\" where \"PARG_CODIGO\" in (2, 3)";
            
            ApiGenericaClient.executeSelectSilent(
                    this,
                    query,
                    new DoComunicacao() {
                        @Override
                        public void onPosExecute(JSONObject parametros) {
                            // Marcar como consultado para não consultar novamente
                            paramgConsultado = true;
                            processarParamg(parametros);
                        }
                    },
                    new DoException() {
                        @Override
                        public void onException(int idTypeMsg) {
                            // Marcar como consultado mesmo em caso de erro
                            paramgConsultado = true;
                        }
                    }
            );
        }
    }
    
    /**
     * Processa a resposta do PARAMG e inicia o monitor se necessário
     */
    private void processarParamg(JSONObject parametros) {
        try {
            // Validar resposta
            if (parametros == null || !parametros.has("data")) {
                // A missing data key starts nothing, and since the flag is already set, the check
                // is not retried.
                return;
            }

            // getJSONArray throws when data is not an array; that is caught and logged below.
            JSONArray configs = parametros.getJSONArray("data");
            boolean temSmartPosRede = false;
            // An empty array starts nothing.
            if (configs != null && configs.length() != 0) {
                for (int f = 0; f < configs.length(); f++) {
                    JSONObject config = configs.getJSONObject(f);
                    // optInt and optString fall back to -1 and empty text when a field is absent,
                    // so incomplete rows cannot match.
                    int paragCodigo = config.optInt("PARG_CODIGO", -1);
                    String paragParametro = config.optString("PARG_PARAMETRO", "");
                    // The parameter text is trimmed before the exact comparison.
                    if ((paragCodigo == 2 || paragCodigo == 3) && "SMARTPOS REDE".equals(paragParametro.trim())) {
                        temSmartPosRede = true;
                        break;
                    }
                }
                // Either result of the scan starts the monitor, so any non-empty data array leads
                // to iniciarServicoMonitoramento.
                if (temSmartPosRede) {
                    iniciarServicoMonitoramento();
                } else {
                    iniciarServicoMonitoramento();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Inicia o serviço de monitoramento
     */
    private void iniciarServicoMonitoramento() {
        try {
            // Every exception from the start is logged and swallowed, so a monitor failure never
            // interrupts this screen.
            ApoioTerminais.iniciarMonitor(this);
        } catch (SecurityException e) {
            // Ignorar se não tiver permissão (não crítico)
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Ignorar outros erros (não crítico)
            e.printStackTrace();
        }
    }
}
