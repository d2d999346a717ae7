/*
 * Offers a screen for reversing and reprinting card transactions through one of two external
 * payment apps, chosen by the integrator name stored in the configuration. onCreate loads the
 * configuration and company from the database, and the two buttons then call onEstorno and
 * onReimpressao. Each of these either launches a Rede intent for a result or opens a dialog that
 * sends a Stone deep link. Rede outcomes return through onActivityResult, keyed by the request
 * codes. Stone outcomes come back as a deep link read in onNewIntent, whose query parameters
 * become a map and then a toast.
 */
package br.com.drabevex.facilitecpay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.database.EmpresaDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityOperacoesBinding;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.drabevex.facilitecpay.util.Configuracoes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.RedePayments;

public class Operacoes extends AppCompatActivity {

    /**
     * Formats with pt-BR symbols, so 1234.5 becomes "1.234,50" and 0.05 becomes "0,05"; the
     * trailing "0.00" forces two decimals and at least one integer digit.
     */
    private static final String MONEY_PATTERN = "###,###,##0.00";
    private static final DecimalFormat moneyFormat =
            new DecimalFormat(MONEY_PATTERN, DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the message, so each must stay distinct.
     */
    public static final int REQ_CODE_PAYMENT = 1;
    public static final int REQ_CODE_REPRINT = 2;
    public static final int REQ_CODE_REVERSAL = 3;
    private RedePayments redePayments;

    private ActivityOperacoesBinding binding;
    /**
     * Root view of the binding; the dialogs' toasts take their context from it.
     */
    private View view;

    /**
     * Supplies the database connections used by both DAOs in carregarConfiguracao.
     */
    private final Conexao conexao = new Conexao();

    /**
     * Settings object obtained from Configuracoes.getInstance(configuracao), onto which the
     * company and logged user are then written.
     */
    private Configuracoes configuraoes;
    /**
     * First configuration row; its CONF_INTEGRADOR value selects the Rede or Stone branch in
     * onCreate, onEstorno and onReimpressao.
     */
    private ConfiguracaoModel configuracao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated first because carregarConfiguracao takes its database context from
        // binding.getRoot().
        binding = ActivityOperacoesBinding.inflate(getLayoutInflater());
        view = binding.getRoot();

        // Window features must be requested before setContentView, which is why the content is set
        // only at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requireNonNull makes a missing support action bar fail here with a NullPointerException
        // rather than later.
        ActionBar actionBar = (ActionBar) Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Operações");

        binding.bCancelamento.setOnClickListener(view -> onEstorno());
        binding.bReimpressao.setOnClickListener(view -> onReimpressao());

        // Must run before the integrator check below, since that reads configuracao, which is null
        // until this call.
        carregarConfiguracao();

        if (configuracao.getCONF_INTEGRADOR().equals("GPOS700-Rede")
                || configuracao.getCONF_INTEGRADOR().equals("L400-Rede") || configuracao.getCONF_INTEGRADOR().equals("Rede-N960K")) {
            // redePayments is only set for the Rede integrators. onEstorno and onReimpressao only
            // use it inside the same integrator branches.
            redePayments = RedePayments.getInstance(this);
        }

        setContentView(view);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void carregaParametro() {

        // With no extras or no USUARIOLOGADO key, the logged user on configuraoes is left as it
        // was.
        Bundle param = getIntent().getExtras();
        if (param != null) {
            if (param.containsKey("USUARIOLOGADO")) {
                this.configuraoes.usuarioLogado = param.getString("USUARIOLOGADO");
            }
        }

    }

    private void carregarConfiguracao() {
        // Each DAO gets its own connection from conexao, plus a context from the binding root.
        ConfiguracaoDAO configuracaoDAO = new ConfiguracaoDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
        configuracaoDAO.setContext(binding.getRoot().getContext());
        // Only the first row returned is used; any further rows are ignored.
        configuracao = configuracaoDAO.buscarTodos().get(0);
        // Assigned before carregaParametro, which writes to configuraoes and would fail on null.
        configuraoes = Configuracoes.getInstance(configuracao);

        EmpresaDAO empresaDAO = new EmpresaDAO(conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot()));
        empresaDAO.setContext(binding.getRoot().getContext());
        // Loads the company with code "01" onto the settings object.
        configuraoes.empresa = empresaDAO.buscarEmpresa("01");

        carregaParametro();

    }

    @SuppressLint("QueryPermissionsNeeded")
    public void onEstorno() {

        // The three Rede terminal names share one path, and "Stone" opens the cancel dialog. Any
        // other integrator value makes the button do nothing.
        if (configuracao.getCONF_INTEGRADOR().equals("GPOS700-Rede")
                || configuracao.getCONF_INTEGRADOR().equals("L400-Rede") || configuracao.getCONF_INTEGRADOR().equals("Rede-N960K")) {

            // Hidden before launching so onActivityResult, which always calls showReceipt,
            // restores it once the reversal app returns.
            hideReceipt();
            try {
                // If no app handles the intent, the receipt area is shown again and the user is
                // told.
                startActivityForResult(redePayments.intentForReversal(), REQ_CODE_REVERSAL);
            } catch (ActivityNotFoundException e) {
                Log.e("Pagamentos", getString(R.string.aplicativo_nao_encontrado));
                showReceipt();
                Toast.makeText(this, getString(R.string.aplicativo_nao_encontrado), Toast.LENGTH_LONG).show();
            }

        } else if (configuracao.getCONF_INTEGRADOR().equals("Stone")) {

            showDialogCancel();

        }

    }

    @SuppressLint("QueryPermissionsNeeded")
    public void onReimpressao() {

        if (configuracao.getCONF_INTEGRADOR().equals("GPOS700-Rede")
                || configuracao.getCONF_INTEGRADOR().equals("L400-Rede") || configuracao.getCONF_INTEGRADOR().equals("Rede-N960K")) {
            hideReceipt();
            try {
                // Same flow as onEstorno, but with REQ_CODE_REPRINT so the result is read as a
                // reprint.
                startActivityForResult(redePayments.intentForReprint(), REQ_CODE_REPRINT);
            } catch (ActivityNotFoundException e) {
                Log.e("Pagamentos", getString(R.string.aplicativo_nao_encontrado));
                showReceipt();
                Toast.makeText(this, getString(R.string.aplicativo_nao_encontrado), Toast.LENGTH_LONG).show();
            }

        } else if (configuracao.getCONF_INTEGRADOR().equals("Stone")) {

            this.showDialogReprinter();

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Stone cancel and reprint apps answer with a deep link to this screen.
        Uri uri = intent.getData();
        // An intent with no data carries no Stone result and is ignored.
        if (uri == null)
            return;
        // The scheme tells which dialog sent the request: showDialogCancel sets returnscheme to
        // cancel-deeplink and showDialogReprinter sets SCHEME_RETURN to reprint-deeplink. Any
        // other scheme shows nothing.
        if ("cancel-deeplink".equals(uri.getScheme()))
            Toast.makeText(this, trataRetornoCancelamento(uri), Toast.LENGTH_LONG).show();
        else if ("reprint-deeplink".equals(uri.getScheme()))
            Toast.makeText(this, trataRetornoReimpressaoStone(uri), Toast.LENGTH_LONG).show();
    }

    private String trataRetornoCancelamento(Uri uri) {
        HashMap<String, String> hashMap = trataRetornoStone(uri);
        String retorno = "";
        // success is compared ignoring case and from the constant side, so a missing parameter
        // counts as failure. Example: success=false with reason=7011 gives "Cancelamento
        // abortado", while success=false with no reason or any other reason gives the
        // operation-code message.
        if ("true".equalsIgnoreCase(hashMap.get("success"))) {
            retorno = "Cancelamento realizado com sucesso";
        } else {
            if ("7011".equals(hashMap.get("reason"))) {
                retorno = "Cancelamento abortado";
            } else {
                retorno = "Cancelamento abortado por não encontrar código da operação";
            }
        }
        return retorno;
    }

    @SuppressLint("SetTextI18n")
    private void showDialogReprinter() {

        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_reprinter, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        EditText cupomNumber = dialogView.findViewById(R.id.cupomNumberReprinter);
        CardView bReimprimir = dialogView.findViewById(R.id.bReimprimir);
        CardView bCancelar = dialogView.findViewById(R.id.bCancelarOperacao2);
        RadioButton viaCliente = dialogView.findViewById(R.id.rbViaCliente);

        // Cleared and focused so the user can type the operation code at once.
        cupomNumber.setText("");
        cupomNumber.setFocusable(true);
        cupomNumber.setFocusableInTouchMode(true);
        cupomNumber.requestFocus();

        dialog.show();

        // Sized after show() to 90% of the display width and 70% of its height, so a 720x1280
        // display gives a 648 by 896 dialog.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = (int) (displayMetrics.heightPixels * 0.7);
        int width = (int) (displayMetrics.widthPixels * 0.9);

        dialog.getWindow().setLayout(width, height);

        bReimprimir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A checked Via Cliente radio asks for the customer copy; otherwise the merchant
                // copy is requested.
                String typeCustomer = viaCliente.isChecked() ? "CLIENT" : "MERCHANT";
                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.authority("reprint");
                    builder.scheme("reprinter-app");
                    builder.appendQueryParameter("SCHEME_RETURN", "reprint-deeplink");
                    builder.appendQueryParameter("SHOW_FEEDBACK_SCREEN", "true");
                    builder.appendQueryParameter("ATK", cupomNumber.getText().toString());
                    builder.appendQueryParameter("TYPE_CUSTOMER", typeCustomer);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(builder.build());
                    // startActivity is used rather than startActivityForResult, so the outcome
                    // arrives only through the reprint-deeplink return that onNewIntent handles.
                    startActivity(intent);
                    Toast.makeText(Operacoes.this.view.getContext(), "Enviando...", Toast.LENGTH_SHORT).show();
                } catch (Exception error) {
                    Log.e("cancelamento", error.getMessage());
                    Toast.makeText(Operacoes.this.view.getContext(), getString(R.string.aplicativo_nao_encontrado), Toast.LENGTH_LONG).show();
                } finally {
                    // The finally block closes the dialog even if startActivity threw.
                    dialog.dismiss();
                }

            }
        });

        bCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog; nothing is sent to the other app.
                Toast.makeText(Operacoes.this.view.getContext(), "Cancelando...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void showDialogCancel() {

        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_cancel, null);

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        EditText cupomNumber = dialogView.findViewById(R.id.cupomNumber);
        CardView bEnviarCancelamento = dialogView.findViewById(R.id.bEnviarCancelamento);
        CardView bCancelar = dialogView.findViewById(R.id.bCancelarOperacao);

        cupomNumber.setText("");
        cupomNumber.setFocusable(true);
        cupomNumber.setFocusableInTouchMode(true);
        cupomNumber.requestFocus();

        dialog.show();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses 60% of the height instead of the reprint dialog's 70%, so a 1280-pixel-tall display
        // gives 768.
        int height = (int) (displayMetrics.heightPixels * 0.6);
        int width = (int) (displayMetrics.widthPixels * 0.9);

        dialog.getWindow().setLayout(width, height);

        bEnviarCancelamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Uri.Builder builder = new Uri.Builder();
                    builder.authority("cancel");
                    builder.scheme("cancel-app");
                    builder.appendQueryParameter("returnscheme", "cancel-deeplink");
                    String atk = cupomNumber.getText().toString();
                    // Unlike reprint, an empty code is left out entirely, so the cancel app then
                    // receives only the return scheme.
                    if (atk.length() > 0) {
                        builder.appendQueryParameter("atk", atk);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(builder.build());
                    startActivity(intent);
                    Toast.makeText(Operacoes.this.view.getContext(), "Enviando...", Toast.LENGTH_SHORT).show();
                } catch (Exception error) {
                    Log.e("cancelamento", error.getMessage());
                    Toast.makeText(Operacoes.this.view.getContext(), getString(R.string.aplicativo_nao_encontrado), Toast.LENGTH_LONG).show();
                } finally {
                    // As with reprint, the dismiss runs whether or not the deep link started.
                    dialog.dismiss();
                }

            }
        });

        bCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Operacoes.this.view.getContext(), "Cancelando...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    private HashMap<String, String> trataRetornoStone(Uri uri) {

        HashMap<String, String> retorno = new HashMap<>();

        for (String param : uri.getQueryParameterNames()) {
            // For a name given more than once, getQueryParameter returns the first value, so later
            // ones are dropped. A link with no query yields an empty map, and the callers then
            // treat the operation as failed.
            retorno.put(param, uri.getQueryParameter(param));
        }

        return retorno;

    }

    private void hideReceipt() {
        // rlReceipt belongs to the activity layout set in onCreate, so these lookups need
        // setContentView to have run.
        LinearLayout printerLayout = findViewById(R.id.rlReceipt);
        printerLayout.setVisibility(View.GONE);
    }

    private void showReceipt() {
        LinearLayout printerLayout = findViewById(R.id.rlReceipt);
        printerLayout.setVisibility(View.VISIBLE);
    }

    // processing result from the Rede Payments process
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Runs for every request code and result, undoing the hideReceipt done before each Rede
        // launch.
        showReceipt();
        String message;
        switch (requestCode) {
            case REQ_CODE_PAYMENT:
                // Results other than RESULT_OK and RESULT_CANCELED show no message.
                if (resultCode == RESULT_OK) {
                    Payment payment = RedePayments.getPaymentFromIntent(intent);
                    if (payment.getStatus() == PaymentStatus.AUTHORIZED) {
                        payment.getReceipt();
                        // The amount is divided by 100, so 123456 is shown as "Valor: $1.234,56".
                        double value = payment.getAmount() / 100.0d;
                        message = "Pagamento Autorizado" + "\nValor: $" + moneyFormat.format(value);
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    } else {
                        // Handle unauthorized case
                        Toast.makeText(this, "Resultado da transação:\n" + getPaymentStatus(intent), Toast.LENGTH_LONG).show();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Pagamento Canceledo", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_CODE_REPRINT:
                // For reprint and reversal, every result other than RESULT_OK is reported as
                // cancelled.
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Reimpressão OK", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Reimpressão cancelada", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQ_CODE_REVERSAL:
                if (resultCode == RESULT_OK) {
                    // On success, the payment status read from the returned intent is appended to
                    // the message.
                    Toast.makeText(this, "Estorno de pagamento\n" + getPaymentStatus(intent), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Estorno cancelado", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Auxiliary function to extract the success or failure message from Intent
     * for payment result informing the user on the screen
     */
    private String getPaymentStatus(Intent data) {

        // Each missing layer yields text instead of an exception. A null intent or no Payment
        // gives "Sem objeto Payment", and a Payment without a status gives "Sem status no
        // Payment"; otherwise the status's toString() is returned.
        if (data != null) {
            Payment payment = RedePayments.getPaymentFromIntent(data);
            if (payment != null) {
                PaymentStatus status = payment.getStatus();
                return (status != null) ? status.toString() : "Sem status no Payment";
            } else {
                return "Sem objeto Payment";
            }
        } else {
            return "Sem objeto Payment";
        }

    }

    private String trataRetornoReimpressaoStone(Uri uri) {
        // Uses the same success test as cancellation: only "true" in any letter case gives
        // "Reimpressão OK". False, missing or other values give "Reimpressão cancelada".
        return "true".equalsIgnoreCase(trataRetornoStone(uri).get("success")) ? "Reimpressão OK" : "Reimpressão cancelada";
    }

}
