/*
 * Shows the app's main menu: one card opens the order (comanda) list, one the sales list, and one
 * the card-terminal operations. onCreate inflates the binding, reads the first stored
 * configuration and the company record into the shared Configuracoes instance, then hides
 * whichever receiving card the configured mode excludes. onOperacoes picks the path from the
 * configured integrator: it starts an Elgin Pay administrative operation in place or opens the
 * Operacoes screen. onActivityResult reads Rede SDK results for payment, reversal and reprint
 * request codes and reports each outcome in a Toast.
 */
package br.com.drabevex.facilitecpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import br.com.drabevex.facilitecpay.ElginPayController.ElginPayService;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.EmpresaDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityMenuBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.Configuracoes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.RedePayments;

public class MenuPrincipal extends AppCompatActivity {

    private final Conexao conexao = new Conexao();
    /**
     * Shared settings object from Configuracoes.getInstance; this screen stores the logged-in user
     * and the company in it for other screens to read.
     */
    private Configuracoes configuraoes;
    private ConfiguracaoModel configuracao;
    /**
     * Request codes that onActivityResult uses to tell payment, reprint and reversal results
     * apart.
     */
    public static final int REQ_CODE_PAYMENT = 1;
    public static final int REQ_CODE_REPRINT = 2;
    public static final int REQ_CODE_REVERSAL = 3;

    private static final String MONEY_PATTERN = "###,###,##0.00";
    /**
     * Uses Brazilian symbols, so 1234.5 is formatted as "1.234,50", with "." grouping thousands
     * and "," before the cents.
     */
    private static final DecimalFormat moneyFormat = new DecimalFormat(MONEY_PATTERN, DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));

    private ActivityMenuBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Menu");

        // The binding must exist before carregarConfiguracao, which takes its root view's context
        // for both DAOs. The screen itself is set from the layout resource, so the cards below are
        // found with findViewById.
        binding = ActivityMenuBinding.inflate(getLayoutInflater());
        setContentView(R.layout.activity_menu);

        CardView bRecebimentoComanda = findViewById(R.id.bRecebimentoComanda);
        CardView bRecebimentoVendas = findViewById(R.id.bRecebimentoVendas);
        CardView bOperacoes = findViewById(R.id.bOperacoes);

        bRecebimentoComanda.setOnClickListener(view -> carregarListaComandas());
        bRecebimentoVendas.setOnClickListener(view -> carregarListaVendas());
        bOperacoes.setOnClickListener(view -> onOperacoes());

        // Must run before the visibility check below, because configuracao is null until this call
        // fills it.
        carregarConfiguracao();

        // Hides the card that does not apply to the configured receiving mode. For any other value
        // both cards stay visible.
        if (configuracao.getCONF_TIPORECEBIMENTOS().equals("Recebimento de Vendas"))
            bRecebimentoComanda.setVisibility(View.GONE);
        else if (configuracao.getCONF_TIPORECEBIMENTOS().equals("Recebimento de Comandas/Mesas"))
            bRecebimentoVendas.setVisibility(View.GONE);

    }

    /**
     * Copies the USUARIOLOGADO extra into the shared settings. It needs configuraoes to be set
     * already, so it is only called at the end of carregarConfiguracao.
     */
    private void carregaParametro() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("USUARIOLOGADO")) {
                configuraoes.usuarioLogado = extras.getString("USUARIOLOGADO");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this screen. The super call still runs afterwards for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void carregarListaComandas(){
        Intent intent = new Intent(MenuPrincipal.this, ListaComandas.class);

        startActivity(intent);
    }
    public void carregarListaVendas(){
        Intent intent = new Intent(MenuPrincipal.this, ListaVendas.class);

        startActivity(intent);
    }
    /**
     * Loads all configuration rows and keeps only the first one. If the table is empty, get(0)
     * throws IndexOutOfBoundsException and onCreate fails.
     */
    private void carregarConfiguracao() {
        ConfiguracaoDAO dao = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
        dao.setContext(binding.getRoot().getContext());
        List<ConfiguracaoModel> configuracoes = dao.buscarTodos();
        configuracao = configuracoes.get(0);

        configuraoes = Configuracoes.getInstance(configuracao);

        EmpresaDAO empresaDao = new EmpresaDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
        empresaDao.setContext(binding.getRoot().getContext());
        // Fetches the company with code "01" and stores it in the shared settings.
        configuraoes.empresa = empresaDao.buscarEmpresa("01");


        carregaParametro();
    }

    /**
     * Compares the integrator name exactly. Elgin Pay runs its administrative flow directly from
     * this activity, while the four Rede and Stone terminals open the Operacoes screen. Any other
     * value does nothing.
     */
    public void onOperacoes(){
        if (configuracao.getCONF_INTEGRADOR().equals("Elgin Pay")) {
            ElginPayService util = new ElginPayService(this);
            util.IniciarOperacaoAdministrativa();
        } else if (configuracao.getCONF_INTEGRADOR().equals("GPOS700-Rede") || configuracao.getCONF_INTEGRADOR().equals("L400-Rede") || configuracao.getCONF_INTEGRADOR().equals("Rede-N960K") || configuracao.getCONF_INTEGRADOR().equals("Stone")) {
            Intent intent = new Intent(MenuPrincipal.this, Operacoes.class);
            startActivity(intent);
        }
    }


    private void hideReceipt() {
        LinearLayout linearLayout = findViewById(R.id.rlReceipt);

        linearLayout.setVisibility(View.GONE);
    }

    private void showReceipt() {
        LinearLayout linearLayout = findViewById(R.id.rlReceipt);

        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rlReceipt layout is made visible for every request code, including cancelled and
        // unknown results.
        showReceipt();
        switch (requestCode) {
            case REQ_CODE_PAYMENT:
                if (resultCode == RESULT_OK) {
                    // The Rede SDK rebuilds the Payment from the returned intent.
                    Payment pay = RedePayments.getPaymentFromIntent(data);

                    if (pay.getStatus() == PaymentStatus.AUTHORIZED) {
                        pay.getReceipt();
                        // The amount arrives in cents and is divided by 100.0 before formatting,
                        // so 1550 is shown as "15,50".
                        Toast.makeText(this, "Pagamento Autorizado\n" + "Valor: $"
                                + moneyFormat.format(pay.getAmount() / 100.0), Toast.LENGTH_LONG).show();
                    } else {
                        // Any status other than AUTHORIZED is reported by its name through
                        // getPaymentStatus.
                        Toast.makeText(this, "Resultado da transação:\n" + getPaymentStatus(data), Toast.LENGTH_LONG).show();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Pagamento Canceledo", Toast.LENGTH_SHORT).show();

                }
                break;
            case REQ_CODE_REVERSAL:
                if (resultCode == RESULT_OK) {
                    // A reversal only reports its status text here. Any result other than
                    // RESULT_OK counts as cancelled.
                    Toast.makeText(this, "Estorno de pagamento\n" + getPaymentStatus(data), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Estorno cancelado", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_CODE_REPRINT:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Reimpressão OK", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Reimpressão cancelada", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a readable status without assuming the intent carries a payment. A missing intent and
     * a missing Payment give the same message, and a Payment without a status gets its own
     * message.
     */
    private String getPaymentStatus(Intent data) {
        String result;

        if (data != null) {
            Payment payment = RedePayments.getPaymentFromIntent(data);

            if (payment != null) {
                PaymentStatus status = payment.getStatus();

                result = status != null ? status.toString() : "Sem status no Payment";
            } else {
                result = "Sem objeto Payment";
            }
        } else {
            result = "Sem objeto Payment";
        }

        return result;
    }
}
