/*
 * Charges one card, PIX or voucher payment through the integrator that FuncoesUtil.getIntegrador()
 * names and, when a sale was passed in, reports the result to the server. onCreate sets up the
 * Rede SDK, the Stone SDK or ElginPayService, and the option buttons fill selectedPaymentMethod,
 * selectedInstallmentType and numberOfInstallments. The send button checks the typed amount and
 * dispatches to onPagamentoRede, onPagamentoStone or startActionTEF. Results from
 * onActivityResult, onNewIntent or the "elginPay" broadcast reach finalizarRetorno. Server calls
 * go through Sincronizacao, record their kind in sincAtual, and are resolved by that kind in
 * onPosExecute or onException.
 */
package br.com.drabevex.facilitecpay;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.drabevex.facilitecpay.ElginPayController.ElginPayService;
import br.com.drabevex.facilitecpay.ElginPayController.InputMaskMoney;
import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.VendasDAO;
import br.com.drabevex.facilitecpay.databinding.ActivityFacilitePayPageBinding;
import br.com.drabevex.facilitecpay.model.RetornoElginModel;
import br.com.drabevex.facilitecpay.model.VendasModel;
import br.com.drabevex.facilitecpay.util.FuncoesUtil;
import br.com.drabevex.facilitecpay.util.OpcaoSinc;
import br.com.drabevex.facilitecpay.webservice.Sincronizacao;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rede.smartrede.sdk.FlexTipoPagamento;
import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.PaymentStatus;
import rede.smartrede.sdk.RedePaymentValidationError;
import rede.smartrede.sdk.RedePayments;

import stone.application.StoneStart;
import stone.application.interfaces.StoneCallbackInterface;
import stone.providers.ActiveApplicationProvider;
import stone.user.UserModel;
import stone.utils.Stone;
import stone.utils.keys.StoneKeyType;

public class FacilitePayPage extends AppCompatActivity {
    ActivityFacilitePayPageBinding binding;

    View view;
    LinearLayout numberOfInstallmentsLayout, containerTypeInsatllments;
    EditText editTextValue;
    VendasModel vendasModel;
    private NumberFormat formatter;
    /**
     * finalizar tells onPosExecute whether a successful status update must close the screen.
     * finalizado is set once the server accepts the finalized sale, and from then on the send
     * button only shows a warning.
     */
    Boolean finalizar = false, finalizado = false;
    /**
     * Upper limit for the charge: the sale value or the ValorAReceber extra. It stays null when
     * the screen was opened with neither, and then any amount of at least 1.00 is accepted.
     */
    private Double valorRecebido;
    /**
     * Result of a payment the terminal already approved for a loaded sale. Once it is set, the
     * send button resends the server confirmation instead of charging the card again.
     */
    RetornoElginModel retornoElginModelPrincipal = null;
    private final Conexao conexao = new Conexao();
    /**
     * Set when the finalize request fails, so the cancel button then just closes the screen
     * instead of asking the server to mark the sale cancelled.
     */
    private Boolean semComunicacao = false;
    private int infoCobranca = 0; //0 = A vista, 1 = Parcelado Loja, 2 = Parcelado ADM;

    //Comandas Elgin Pay
    private static final String MONEY_PATTERN = "###,###,##0.00";
    /**
     * Uses pt-BR separators, so 1234.5 formats as "1.234,50". Only the Rede approval message uses
     * it.
     */
    private static final DecimalFormat moneyFormat = new DecimalFormat(MONEY_PATTERN, DecimalFormatSymbols.getInstance(new Locale("pt", "BR")));
    /**
     * Static so that the static callbacks onRetorno, onConcluir and alertMessageStatus can reach
     * the live screen. It is assigned in onCreate and cleared in onDestroy only by the instance
     * that set it.
     */
    private static Context ctx;
    private FuncoesUtil funcoes;
    CardView buttonCreditOption, buttonDebitOption, buttonPixOption, buttonVoucherOption, buttonStoreOption, buttonAdmOption, buttonAvistaOption, buttonSendTransaction, buttonCancelTransaction;
    /**
     * The defaults match the credit and à vista buttons that onCreate tints green.
     */
    FuncoesUtil.TipoPagamento selectedPaymentMethod = FuncoesUtil.TipoPagamento.CREDITO_A_VISTA;
    String selectedAction = "SALE"; //CANCEL

    //Parâmetros para iniciar a venda por crétido
    int selectedInstallmentType = 1;
    /**
     * Read by the Rede and Elgin Pay dispatchers. The option buttons reset it to 1 and
     * isInstallmentsFieldValid overwrites it from the field, so that check must run before any
     * dispatch.
     */
    int numberOfInstallments = 1;
    EditText editTextNumberOfInstallments;
    ElginPayService elginPayService;

    //Comandas Elgin Payc fim

    private final Sincronizacao sincronizacao = new Sincronizacao();
    /**
     * Kind of the server request started most recently. onPosExecute and onException branch on it,
     * so starting a new request changes how the answer to any earlier pending request is read.
     */
    private OpcaoSinc sincAtual;

    private RedePayments redePayments;

    /**
     * Request code passed when the Rede payment activity is started. onActivityResult also handles
     * results for the reprint and reversal codes.
     */
    public static final int REQ_CODE_PAYMENT = 1;
    public static final int REQ_CODE_REPRINT = 2;
    public static final int REQ_CODE_REVERSAL = 3;

    /**
     * Same numbering as selectedInstallmentType: 1 is à vista, 2 is issuer installments (Adm
     * button) and 3 is store installments (Loja button).
     */
    public static final int FINANCIAMENTO_A_VISTA = 1;
    public static final int FINANCIAMENTO_PARCELADO_EMISSOR = 2;
    public static final int FINANCIAMENTO_PARCELADO_ESTABELECIMENTO = 3;

    /**
     * Amount parsed by the send button. It is static because the static onConcluir stamps it on
     * the Elgin result. The Rede path takes the approved amount from the terminal instead.
     */
    public static Double valorPago;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a full-screen window with no title. requestWindowFeature has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityFacilitePayPageBinding.inflate(getLayoutInflater());
        view = binding.getRoot();
        setContentView(view);
        funcoes = new FuncoesUtil(this.getApplicationContext(), view);
        // The configured integrator name decides which SDK is prepared. Only the Elgin branch
        // registers the local receiver that onConcluir signals.
        if (funcoes.getIntegrador().equals("GPOS700-Rede") || funcoes.getIntegrador().equals("L400-Rede") || funcoes.getIntegrador().equals("Rede-N960K")) {
            redePayments = RedePayments.getInstance(this);
        } else if (funcoes.getIntegrador().equals("Stone")) {
            Map<StoneKeyType, String> appKeys = new HashMap<>();
            appKeys.put(StoneKeyType.QRCODE_AUTHORIZATION, "Bearer <QRCODE_AUTHORIZATION_TOKEN>");
            appKeys.put(StoneKeyType.QRCODE_PROVIDERID, "<QRCODE_PROVIDER_ID>");
            // StoneStart.init returns null when no Stone code is active on the device. In that
            // case activation is started and shows a progress dialog with the title and message
            // set below.
            List<UserModel> user = StoneStart.init(this, appKeys);
            Stone.setAppName("FACILITECPay");
            if (user == null) {
                //Use a string com o seu código
                String stoneCode = "<STONE_CODE>";
                //Passe o Stonecode no parâmetro desta função
                ActiveApplicationProvider activeApplicationProvider = new ActiveApplicationProvider(this);
                activeApplicationProvider.setDialogMessage("Ativando o Stone Code");
                activeApplicationProvider.setDialogTitle("Aguarde");
                activeApplicationProvider.setConnectionCallback(new StoneCallbackInterface() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        //Caso ocorra algum erro, uma mensagem será logada
                        Log.e("ativação", "Erro na ativação do código");
                    }
                });
                activeApplicationProvider.activate(stoneCode);
            }
        } else {
            //Analisando a Elgin Pay
            this.elginPayService = new ElginPayService(this);
            // onConcluir broadcasts "elginPay" on this local channel, and the receiver then
            // confirms the sale or closes the screen.
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("elginPay"));
        }
        ctx = this;
        numberOfInstallmentsLayout = findViewById(R.id.linearLayoutNumberOfInstallments);
        editTextValue = findViewById(R.id.editTextInputValue);
        editTextNumberOfInstallments = findViewById(R.id.editTextInputNumberOfInstallments);
        editTextValue.addTextChangedListener(new InputMaskMoney(editTextValue));

        // Must run after editTextValue is looked up, because it fills that field and may lock it.
        // When a sale was passed it also starts the server lookup.
        carregaParametro();

        buttonCreditOption = findViewById(R.id.buttonCreditOption);
        buttonDebitOption = findViewById(R.id.buttonDebitOption);
        buttonPixOption = findViewById(R.id.buttonPixOption);
        buttonVoucherOption = findViewById(R.id.buttonVoucherOption);

        containerTypeInsatllments = findViewById(R.id.containerTypeInsatllments);
        buttonStoreOption = findViewById(R.id.buttonStoreOption);
        buttonAdmOption = findViewById(R.id.buttonAdmOption);
        buttonAvistaOption = findViewById(R.id.buttonAvistaOption);
        buttonSendTransaction = findViewById(R.id.buttonSendTransactionTEF);
        buttonCancelTransaction = findViewById(R.id.buttonCancelTransactionTEF);


        // Initial selection is credit à vista with one installment, and the count field stays
        // locked until an installment option is chosen.
        buttonCreditOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
        buttonAvistaOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
        editTextNumberOfInstallments.setText("1");
        this.numberOfInstallments = 1;
        editTextNumberOfInstallments.setEnabled(false);

        //Ação dos botões
        buttonCreditOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    // Credit shows the installment choices. PIX, debit and voucher hide them.
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.CREDITO_A_VISTA;
                    selectedInstallmentType = 1;
                    buttonCreditOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    buttonDebitOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonPixOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonVoucherOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    containerTypeInsatllments.setVisibility(View.VISIBLE);
                    numberOfInstallmentsLayout.setVisibility(View.VISIBLE);
                    // Reuses the à vista handler so that the installment type, the count field and
                    // the tints all go back to a single installment.
                    buttonAvistaOption.performClick();
                }
        );
        buttonDebitOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.DEBITO;
                    buttonCreditOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonDebitOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    buttonPixOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonVoucherOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    // INVISIBLE keeps the space of the installment-type row, while GONE removes
                    // the count row from the layout.
                    containerTypeInsatllments.setVisibility(View.INVISIBLE);
                    numberOfInstallmentsLayout.setVisibility(View.GONE);
                }
        );

        buttonPixOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.PIX;
                    buttonCreditOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonDebitOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonPixOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    buttonVoucherOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    containerTypeInsatllments.setVisibility(View.INVISIBLE);
                    numberOfInstallmentsLayout.setVisibility(View.GONE);
                }
        );

        buttonVoucherOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.VOUCHER;
                    buttonCreditOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonDebitOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonPixOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonVoucherOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    containerTypeInsatllments.setVisibility(View.INVISIBLE);
                    numberOfInstallmentsLayout.setVisibility(View.GONE);
                }
        );

        buttonStoreOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    // Store installments: type 3 maps to CREDITO_PARCELADO, which Stone receives
                    // as MERCHANT and Rede as CREDITO_PARCELADO. The field is prefilled with 2,
                    // the lowest count isInstallmentsFieldValid accepts for this type.
                    selectedInstallmentType = 3;
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.CREDITO_PARCELADO;
                    buttonStoreOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    buttonAdmOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonAvistaOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    editTextNumberOfInstallments.setText("2");
                    // What counts is the field text, because isInstallmentsFieldValid copies the
                    // field into numberOfInstallments before any dispatch.
                    this.numberOfInstallments = 1;
                    editTextNumberOfInstallments.setEnabled(true);
                    // infoCobranca is updated only when Stone is the integrator.
                    if (funcoes.getIntegrador().equals("Stone"))
                        infoCobranca = 1;
                }
        );

        buttonAdmOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    // Issuer installments: type 2 maps to CREDITO_PARCELADO_EMISSOR, which Stone
                    // receives as ISSUER.
                    selectedInstallmentType = 2;
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.CREDITO_PARCELADO_EMISSOR;
                    buttonStoreOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonAdmOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    buttonAvistaOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    editTextNumberOfInstallments.setText("2");
                    this.numberOfInstallments = 1;
                    editTextNumberOfInstallments.setEnabled(true);
                    if (funcoes.getIntegrador().equals("Stone"))
                        infoCobranca = 2;
                }
        );

        buttonAvistaOption.setOnClickListener(s -> {
                    funcoes.hideSoftKeyboard(getCurrentFocus());
                    selectedInstallmentType = 1;
                    selectedPaymentMethod = FuncoesUtil.TipoPagamento.CREDITO_A_VISTA;
                    buttonStoreOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonAdmOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.white));
                    buttonAvistaOption.setBackgroundTintList(AppCompatResources.getColorStateList(ctx, R.color.verde));
                    editTextNumberOfInstallments.setText("1");
                    this.numberOfInstallments = 1;
                    editTextNumberOfInstallments.setEnabled(false);
                    if (funcoes.getIntegrador().equals("Stone"))
                        infoCobranca = 0;
                }
        );

        //Verificando o integrador padrão
        if (funcoes.getIntegrador().equals("Stone")) {
            ((TextView) view.findViewById(R.id.txtAVista)).setText("À vista");
            ((TextView) view.findViewById(R.id.txtLoja)).setText("Sem juros");
            ((TextView) view.findViewById(R.id.txtAdm)).setText("Com Juros");
        }

        buttonSendTransaction.setOnClickListener(s -> {
            if (!finalizado) {
                funcoes.hideSoftKeyboard(getCurrentFocus());
                // Strips every space from the typed amount before it is converted.
                String auxiliar = editTextValue.getText().toString().trim().replaceAll("\\s+", "");
                // Turns pt-BR text into a Java number. For example "1.234,56" loses the thousands
                // dot to become "1234,56", then the comma becomes a point, giving 1234.56.
                auxiliar = auxiliar.replace(".", "").replace(",", ".");
                try {
                    // An empty or non-numeric field stops the click here and shows the parser's
                    // message in a toast.
                    valorPago = Double.parseDouble(auxiliar.trim());
                } catch (Exception excp) {
                    Toast.makeText(ctx, "Erro: " + excp.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

                // With no approved payment yet, a new charge starts. Otherwise only the server
                // confirmation is retried.
                if (retornoElginModelPrincipal == null) {
                    // Sets the sale to status "R" on the server before charging. finalizar is
                    // false, so the screen stays open when that call returns.
                    if (vendasModel != null)
                        putVendaSelecionada("R", false);
                    //A vista = 1, parcelado emissor = 2, parcelamento loja = 3
                    if (isValueValidToElginPay() && isInstallmentsFieldValid() && (valorRecebido == null || valorRecebido >= valorPago)) {
                        if (funcoes.getIntegrador().equals("GPOS700-Rede")
                                || funcoes.getIntegrador().equals("L400-Rede") || funcoes.getIntegrador().equals("Rede-N960K"))
                            onPagamentoRede(valorPago);
                        else if (funcoes.getIntegrador().equals("Stone"))
                            onPagamentoStone(valorPago);
                        else if (funcoes.getIntegrador().equals("Elgin Pay"))
                            startActionTEF("SALE");
                        else
                            Toast.makeText(ctx, R.string.funcao_indisponivel_para_essa_configuracao, Toast.LENGTH_LONG).show();
                    } else if (valorRecebido != null && valorRecebido < valorPago) {
                        // The amount is above the limit, so the field is reset to it. formatter is
                        // set wherever valorRecebido is, because carregaParametro assigns the two
                        // together.
                        Toast.makeText(ctx, "Valor superior ao Saldo aberto!", Toast.LENGTH_LONG).show();
                        editTextValue.setText(formatter.format(valorRecebido));
                    }

                } else {
                    if (vendasModel != null) {
                        try {
                            // Retry path: the terminal already approved the payment, so only the
                            // finalize request is sent again.
                            confirmarPagamentoVenda(retornoElginModelPrincipal);
                        } catch (JSONException e) {
                            alertMessageStatus("Alert", "Erro ao confirmar pagamento");
                        }
                    }
                }
            } else
                Toast.makeText(ctx, "Valor já finalizado, mas não foi possível sincronizar para o servidor! " +
                        "Finalize a transação manualmente no ponto de venda!", Toast.LENGTH_LONG).show();
        });

        buttonCancelTransaction.setOnClickListener(s -> {
            // The server-side cancel ("C") closes the screen only after the server answers,
            // through finalizar in onPosExecute. With no sale, or after a failed finalize, the
            // screen just closes.
            if (vendasModel != null && !semComunicacao)
                putVendaSelecionada("C", true);
            else
                finish();
        });

        // Free-amount mode focuses the value field and opens the keyboard. In sale mode
        // carregaParametro has already locked the field.
        if (vendasModel == null) {
            editTextValue.setFocusable(true);
            editTextValue.setFocusableInTouchMode(true);
            editTextValue.requestFocus();
            funcoes.showSoftKeyboard(getCurrentFocus());
        }
    }

    /**
     * Sends the sale id and a one-letter status as positional parameters: "R" before charging and
     * "C" on cancel. finalizar is stored on the instance so onPosExecute knows whether to close.
     */
    private void putVendaSelecionada(String status, Boolean finalizar) {
        String[] ParamsToPut = {"01", vendasModel.getRPAY_ID(), status};
        this.finalizar = finalizar;

        sincAtual = OpcaoSinc.putVendaSelecionada;
        sincronizacao.Sincronizacao(binding.getRoot().getContext(), binding.getRoot(), sincAtual, null, this::onPosExecute, this::onException, ParamsToPut);
    }

    /**
     * Fetches the current state of the sale that was passed in. When it succeeds, onPosExecute
     * reloads the sale from the local database through onCarregarVendaSelecionada.
     */
    public void getVendaSelecionada() {
        String[] ParamsToPut = {"01", vendasModel.getRPAY_ID()};

        sincAtual = OpcaoSinc.getVendasSelecionada;
        sincronizacao.Sincronizacao(binding.getRoot().getContext(), binding.getRoot(), sincAtual, null, this::onPosExecute, this::onException, ParamsToPut);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here pairs with the Elgin registration in onCreate.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        instance.unregisterReceiver(broadcastReceiver);
        // Clears the static context only if this instance set it, so a newer screen keeps its own.
        if (ctx == this)
            ctx = null;
        Log.d("Pay", "onDestroy ListaComandas.pas Antes");
        // Closes the SQLite connection obtained from the same Conexao that
        // onCarregarVendaSelecionada uses.
        SQLiteDatabase sqLiteDatabase = conexao.retornaConexao(binding.getRoot().getContext(), binding.getRoot());
        sqLiteDatabase.close();
        Log.d("Pay", "onDestroy ListaComandas.pas  Pós");
    }
    ////////////////////////////////////////////////////////////////////////////////

    //Seção Elgin Pay
    public void startActionTEF(String Action) {
        //Determinando que o tipo da ação
        selectedAction = Action;
        sendElginPayParams(Action);

    }

    /**
     * Maps selectedPaymentMethod to ElginPayService calls. The three credit types share one call
     * that carries the installment type and count. PIX and voucher only show an unavailable toast.
     */
    public void sendElginPayParams(String selectedAction) {

        // Only commas are removed, so a field reading "12,50" is passed as "1250".
        String price = editTextValue.getText().toString().replaceAll(",", "").trim();

        if (selectedAction.equals("SALE")) {
            if (this.selectedPaymentMethod == FuncoesUtil.TipoPagamento.CREDITO_A_VISTA
                    || this.selectedPaymentMethod == FuncoesUtil.TipoPagamento.CREDITO_PARCELADO
                    || this.selectedPaymentMethod == FuncoesUtil.TipoPagamento.CREDITO_PARCELADO_EMISSOR)
                elginPayService.IniciarPagamentoCredito(price, this.selectedInstallmentType, this.numberOfInstallments);
            else if (this.selectedPaymentMethod == FuncoesUtil.TipoPagamento.DEBITO)
                elginPayService.IniciarPagamentoDebito(price);
            else
                Toast.makeText(this, R.string.funcao_indisponivel_para_essa_configuracao, Toast.LENGTH_LONG).show();
        } else if (selectedAction.equals("CANCEL")) {
            // Cancelling sends the same amount string.
            elginPayService.IniciarCancelamentoVenda(price);
        }
    }

    /**
     * Parses the count field and, if it passes, stores it in numberOfInstallments for the
     * dispatchers. Empty or non-numeric text is caught and shown in a dialog. Types 2 and 3 need
     * at least 2 installments. For à vista the field is fixed at 1 and disabled.
     */
    public boolean isInstallmentsFieldValid() {
        try {
            int numberOfInstallments = Integer.parseInt(String.valueOf(editTextNumberOfInstallments.getText()));
            if ((this.selectedInstallmentType == 2 || this.selectedInstallmentType == 3)
                    && numberOfInstallments < 2) {
                alertMessageStatus("Alerta", "O número mínimo de parcelas para esse tipo de parcelamento é 2!");
                return false;
            } else
                this.numberOfInstallments = numberOfInstallments;
        } catch (Exception ex) {
            alertMessageStatus("Alert", "O campo número de parcelas não pode ser vazio! Digite algum valor.");
            return false;
        }
        return true;
    }

    /**
     * Rejects amounts below 1.00 with a dialog. Commas become points first, so "0,50" reads as
     * 0.50 and fails. "1.234,56" becomes "1.234.56", which BigDecimal rejects, and the catch then
     * handles it.
     */
    public boolean isValueValidToElginPay() {
        //Valor mínimo para a transação de crédito ou débito
        String value = editTextValue.getText().toString().trim().replaceAll("\\s+", "");
        value = value.replaceAll(",", "\\.");
        value = value.trim();
        BigDecimal valor;
        try {
            valor = new BigDecimal(value);
        } catch (NumberFormatException ex) { //Corrigindo possível erro de localidade
            // Treats every dot except the last as a thousands separator. "1.234.56" splits into 1,
            // 234 and 56 and is rebuilt as "1234.56". The send handler parses the amount before
            // this runs, so empty text never reaches this code from there.
            String[] bigDecimalHelpers = value.split("\\.");
            List<String> listaHelper = new ArrayList<>(Arrays.asList(bigDecimalHelpers));
            StringBuilder stringHelper = new StringBuilder();
            for (int i = 0; i < listaHelper.size() - 1; i++) {
                stringHelper.append(listaHelper.get(i));
            }
            stringHelper.append(".").append(listaHelper.get(listaHelper.size() - 1));
            valor = new BigDecimal(stringHelper.toString());
        }

        // The boundary is inclusive: exactly 1.00 passes.
        if (valor.compareTo(new BigDecimal("1.00")) < 0) {
            alertMessageStatus("Alerta", "O valor mínimo para a transação é de R$1.00!");
            return false;
        }
        return true;
    }

    /**
     * Shows a dialog with a single OK button on the static ctx. This is what lets the static Elgin
     * callbacks report problems while a screen is alive.
     */
    public static void alertMessageStatus(String titulo, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        alertDialog.setTitle(titulo);
        alertDialog.setMessage(msg);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    /**
     * Hands an approved result to the screen. It stores the result in the static
     * FuncoesUtil.retornoElgin, stamps the amount from the send button on it, and broadcasts
     * "elginPay" so that broadcastReceiver picks it up. finalizarRetorno also calls it when no
     * sale is loaded.
     */
    public static void onConcluir(RetornoElginModel retornoElgin) {
        FuncoesUtil.retornoElgin = retornoElgin;
        FuncoesUtil.retornoElgin.setValorPago(valorPago);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent("elginPay"));
    }

    /**
     * Parses the Elgin result JSON with Gson. Approval is assumed when either the authorization
     * code or the card AID is non-empty. A null result or a null field ends in the catch and is
     * reported as an operation not performed. Nothing happens when no screen is alive.
     */
    public static void onRetorno(String s) {
        Gson gson = new Gson();
        RetornoElginModel retorno = gson.fromJson(s, RetornoElginModel.class);
        if (FacilitePayPage.ctx != null)
            try {
                if (!retorno.getCodigoAutorizacao().equals("") || ! retorno.getAidCartao().equals("")) {
                    Toast.makeText(ctx, "Pagamento Realizado. " +
                            "Código de Autorização: " + retorno.getCodigoAutorizacao(), Toast.LENGTH_LONG).show();
                    onConcluir(retorno);
                } else {
                    Toast.makeText(ctx, "Operação não Realizada!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                alertMessageStatus("Alerta",
                        "Operação não Realizada! " + e.getMessage());
            }
    }

    /**
     * Runs on the main thread after onConcluir broadcasts. With a sale loaded it confirms using
     * the static result, otherwise it closes the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vendasModel != null)
                finalizarRetorno(FuncoesUtil.retornoElgin);
            else
                finish();
        }
    };

    //Seção Elgin Pay FIM!!!!!
    public void onPagamentoStone(Double price) {

        // Converts to cents with rounding. 0.29 * 100 is 28.999999999999996 as a double, which
        // rounds to 29 but would truncate to 28.
        Long priceToPay = Math.round(price * 100);

        Uri.Builder uriBuilder = new Uri.Builder();
        try {
            uriBuilder.authority("pay");

            uriBuilder.scheme("payment-app");
            uriBuilder.appendQueryParameter("return_scheme", "deeplink");
            uriBuilder.appendQueryParameter("amount", priceToPay.toString());

            switch (this.selectedPaymentMethod) {
                case CREDITO_A_VISTA: {
                    uriBuilder.appendQueryParameter("transaction_type", "CREDIT");
                    uriBuilder.appendQueryParameter("installment_type", "NONE");
                    break;
                }
                case CREDITO_PARCELADO: {
                    // The count is read from the field, and only 2 to 12 is sent. Any other value,
                    // or non-numeric text, lands in the catch and is shown in a toast.
                    int numberOfInstallments = Integer.parseInt(String.valueOf(this.editTextNumberOfInstallments.getText()));
                    if (numberOfInstallments < 2 || numberOfInstallments > 12) {
                        throw new Exception("Número de parcelas não é aceito");
                    }
                    uriBuilder.appendQueryParameter("transaction_type", "CREDIT");
                    uriBuilder.appendQueryParameter("installment_count", String.valueOf(numberOfInstallments));
                    uriBuilder.appendQueryParameter("installment_type", "MERCHANT");
                    break;
                }
                case CREDITO_PARCELADO_EMISSOR: {
                    int numberOfInstallments = Integer.parseInt(String.valueOf(this.editTextNumberOfInstallments.getText()));
                    if (numberOfInstallments < 2 || numberOfInstallments > 12) {
                        throw new Exception("Número de parcelas não é aceito");
                    }
                    uriBuilder.appendQueryParameter("transaction_type", "CREDIT");
                    uriBuilder.appendQueryParameter("installment_count", String.valueOf(numberOfInstallments));
                    uriBuilder.appendQueryParameter("installment_type", "ISSUER");
                    break;
                }
                case DEBITO:
                    uriBuilder.appendQueryParameter("transaction_type", "DEBIT");
                    break;
                case PIX:
                    uriBuilder.appendQueryParameter("transaction_type", "PIX");
                    break;
                case VOUCHER:
                    uriBuilder.appendQueryParameter("transaction_type", "VOUCHER");
                    break;
                default:
                    break;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uriBuilder.build());

            // A missing app that handles the URI throws here and ends in the same catch.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("erro", String.valueOf(e.getMessage()));
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void onPagamentoRede(Double price) {
        // Hides the receipt area while the Rede payment activity runs. onActivityResult and both
        // error branches show it again.
        hideReceipt();
        FlexTipoPagamento paymentType = FlexTipoPagamento.CREDITO_A_VISTA;
        // The amount goes in cents, so 12.5 becomes 1250.
        long priceToPay = Math.round(price * 100);

        try {

            switch (this.selectedPaymentMethod) {
                case PIX:
                    paymentType = FlexTipoPagamento.PIX;
                    break;
                case DEBITO:
                    paymentType = FlexTipoPagamento.DEBITO;
                    break;
                case VOUCHER:
                    paymentType = FlexTipoPagamento.VOUCHER;
                    break;
                case CREDITO_A_VISTA:
                    paymentType = FlexTipoPagamento.CREDITO_A_VISTA;
                    break;
                case CREDITO_PARCELADO_EMISSOR:
                    paymentType = FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR;
                    break;
                case CREDITO_PARCELADO:
                    paymentType = FlexTipoPagamento.CREDITO_PARCELADO;
                    break;
                default:
                    break;
            }

            Intent intent;
            // Only the two installment types carry a count. numberOfInstallments was set by
            // isInstallmentsFieldValid on the send button.
            if (paymentType == FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR
                    || paymentType == FlexTipoPagamento.CREDITO_PARCELADO) {
                intent = redePayments.intentForPaymentBuilder(paymentType, priceToPay)
                        .setInstallments(this.numberOfInstallments).build();
            } else {
                intent = redePayments.intentForPaymentBuilder(paymentType, priceToPay).build();
            }
            // The answer comes back in onActivityResult under REQ_CODE_PAYMENT.
            startActivityForResult(intent, REQ_CODE_PAYMENT);
        } catch (ActivityNotFoundException e) {
            Log.e("Pagamentos", getString(R.string.aplicativo_nao_encontrado));
            showReceipt();
            Toast.makeText(this, R.string.aplicativo_nao_encontrado, Toast.LENGTH_LONG).show();
        } catch (RedePaymentValidationError e) {
            Log.e("Pagamentos", "Erro de validação " + e.getMessage());
            showReceipt();
            Toast.makeText(this, "Erro de validação " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void hideReceipt() {
        LinearLayout receiptLayout = findViewById(R.id.rlReceipt);
        receiptLayout.setVisibility(View.GONE);
    }

    private void showReceipt() {
        LinearLayout receiptLayout = findViewById(R.id.rlReceipt);
        receiptLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the finalized sale with status "F": the original sale fields plus card data from the
     * result. RPAY_TIPOOPERACAOTEF gets the card or issuer name, RPAY_ADMINISTRADORA the AID field
     * (the Rede path fills it with the receipt CNPJ) and RPAY_CAUTCARTAO the NSU. On success
     * onPosExecute sets finalizado and closes with RESULT_OK.
     */
    private void confirmarPagamentoVenda(RetornoElginModel retornoElgin) throws JSONException {
        JSONObject Params = new JSONObject();

        Params.put("RPAY_EMPRESA", vendasModel.getRPAY_EMPRESA().toString());
        Params.put("RPAY_ID", vendasModel.getRPAY_ID());
        Params.put("RPAY_PEDIDO", vendasModel.getRPAY_PEDIDO());
        Params.put("RPAY_PDV", vendasModel.getRPAY_PDV());
        Params.put("RPAY_TOTALVENDA", vendasModel.getRPAY_TOTALVENDA());
        Params.put("RPAY_COBRANCA", vendasModel.getRPAY_COBRANCA());
        Params.put("RPAY_VALOR", vendasModel.getRPAY_VALOR());
        Params.put("RPAY_STATUS", "F");

        Params.put("RPAY_TIPOOPERACAOTEF", retornoElgin.getNomeCartao());
        Params.put("RPAY_ADMINISTRADORA", retornoElgin.getAidCartao());
        Params.put("RPAY_CAUTCARTAO", retornoElgin.getNsuTransacaoString());

        sincAtual = OpcaoSinc.postFinalizarVenda;
        sincronizacao.Sincronizacao(binding.getRoot().getContext(), binding.getRoot(), sincAtual, Params, this::onPosExecute, this::onException, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                // Only intents that carry a data URI are treated as payment results.
                // RetornoElginModel builds itself from the URI string through load(). Any parsing
                // error is shown as a toast.
                if (intent.getData() != null) {

                    String jsonData = intent.getData().toString();
                    RetornoElginModel retornoElgin = new RetornoElginModel(jsonData);
                    retornoElgin = retornoElgin.load();
                    finalizarRetorno(retornoElgin);
                }
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("erro", String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Undoes hideReceipt from onPagamentoRede before any branch runs.
        showReceipt();
        switch (requestCode) {
            case REQ_CODE_REPRINT:
                if (resultCode == RESULT_OK)
                    Toast.makeText(this, "Reimpressão OK", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, "Reimpressão cancelada", Toast.LENGTH_SHORT).show();
                break;

            case REQ_CODE_REVERSAL:
                if (resultCode == RESULT_OK)
                    Toast.makeText(this, "Estorno de pagamento\n" + getPaymentStatus(intent), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, "Estorno cancelado", Toast.LENGTH_SHORT).show();
                break;
            case REQ_CODE_PAYMENT:
                if (resultCode == RESULT_OK) {
                    // An authorized Rede payment is copied into a RetornoElginModel, so the same
                    // finalizarRetorno path serves every integrator.
                    final Payment payment = RedePayments.getPaymentFromIntent(intent);
                    if (payment.getStatus() == PaymentStatus.AUTHORIZED) {
                        StringBuilder comprovante = new StringBuilder();
                        payment.getReceipt();

                        comprovante.append("Pagamento Autorizado\n");
                        comprovante.append("Valor: ");
                        comprovante.append("$");
                        // The amount comes in cents, so 123450 is shown as "1.234,50".
                        comprovante.append(moneyFormat.format(payment.getAmount() / 100.0));
                        Toast.makeText(this, comprovante, Toast.LENGTH_LONG).show();
                        RetornoElginModel retorno = new RetornoElginModel();
                        retorno.setValorPago(payment.getAmount()/ 100.0);
                        // PIX receipts are not read for an authorization code, and only credit and
                        // debit read the issuer name.
                        if(payment.getPaymentType() != FlexTipoPagamento.PIX){
                            retorno.setCodigoAutorizacao(payment.getReceipt().getAUTO().toString());
                        }
                        if(payment.getPaymentType() == FlexTipoPagamento.CREDITO_A_VISTA
                        || payment.getPaymentType() == FlexTipoPagamento.CREDITO_PARCELADO_EMISSOR
                        || payment.getPaymentType() == FlexTipoPagamento.CREDITO_PARCELADO
                        || payment.getPaymentType() == FlexTipoPagamento.DEBITO){
                            retorno.setNomeCartao(payment.getReceipt().getIssuerName().toString());                        }
                        // The NSU and the receipt CNPJ are read for every payment type.
                        retorno.setNsuTransacaoString(payment.getReceipt().getNSU().toString());
                        retorno.setAidCartao(payment.getReceipt().getCNPJ().toString());
                        finalizarRetorno(retorno);
                    } else {
                        // Any status other than AUTHORIZED only shows that status; no sale is
                        // confirmed.
                        Toast.makeText(this, "Resultado da transação:\n" + getPaymentStatus(intent), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 0 is RESULT_CANCELED. Clicking cancel marks the sale "C" on the server, or
                    // just closes when there is no sale.
                    if (resultCode == 0){ //Pagamento Cancelado
                        Toast.makeText(this, "Pagamento Canceledo", Toast.LENGTH_SHORT).show();
                        binding.buttonCancelTransactionTEF.performClick();
                    }
                }
                break;
        }
    }

    /**
     * With a sale loaded, it confirms the sale on the server. Otherwise it publishes the result
     * through onConcluir and closes the screen.
     */
    private void finalizarRetorno(RetornoElginModel retornoElgin) {
        if (vendasModel != null) {
            // Stored before the request, so if confirmation fails the send button retries it
            // instead of charging again.
            retornoElginModelPrincipal = retornoElgin;
            try {
                confirmarPagamentoVenda(retornoElgin);
            } catch (Exception e) {
                alertMessageStatus("Alert", "Erro ao confirmar pagamento");
            }
        } else {
            onConcluir(retornoElgin);
            this.finish();
        }
    }

    /**
     * Builds a readable status for the toasts and falls back to fixed texts when the intent, the
     * Payment or its status is null.
     */
    private String getPaymentStatus(Intent intent) {
        String statusMsg;
        if (intent != null) {
            Payment payment = RedePayments.getPaymentFromIntent(intent);
            if (payment != null) {
                PaymentStatus status = payment.getStatus();
                statusMsg = (status != null) ? status.toString() : "Sem status no Payment";
            } else {
                statusMsg = "Sem objeto Payment";
            }
        } else {
            statusMsg = "Sem objeto Payment";
        }
        return statusMsg;
    }

    private void carregaParametro() {
        Bundle parameter = getIntent().getExtras();
        // A "VENDA" extra means sale mode: the sale value becomes the limit, the amount field is
        // locked and the back label reads "Cancelar".
        if (parameter != null && parameter.containsKey("VENDA")) {
            vendasModel = (VendasModel) parameter.getSerializable("VENDA");
            if (vendasModel != null) {
                // DecimalFormat("0.00") follows the default locale's decimal separator, so 12.5
                // shows as "12,50" under pt-BR.
                formatter = new DecimalFormat("0.00");
                valorRecebido = vendasModel.getRPAY_VALOR();
                editTextValue.setText(formatter.format(vendasModel.getRPAY_VALOR()));
                editTextValue.setEnabled(false);
                binding.tvTituloVoltar.setText("Cancelar");
                // Starts the server lookup whose answer reloads the sale locally.
                getVendaSelecionada();
            }
        } else if (parameter != null && parameter.containsKey("ValorAReceber")) {
            // The amount is prefilled but stays editable, and it is capped at this value by the
            // send button.
            valorRecebido = (Double) parameter.getDouble("ValorAReceber");

            formatter = new DecimalFormat("0.00");
            editTextValue.setText(formatter.format(valorRecebido));
        }
    }

    public void onPosExecute(JSONObject jsonObject) {

        // Branches on the request kind recorded when the call was started, because the JSON answer
        // itself is not read here.
        switch (sincAtual) {
            case getVendasSelecionada: {
                onCarregarVendaSelecionada();
                break;
            }
            case postFinalizarVenda: {
                // Blocks any further charge. The caller receives RESULT_OK with
                // PAGAMENTO_REALIZADO and the sale id.
                finalizado = true;
                setResult(RESULT_OK, new Intent().putExtra("PAGAMENTO_REALIZADO", true)
                        .putExtra("RPAY_ID", vendasModel.getRPAY_ID()));
                finish();
                break;
            }
            case putVendaSelecionada: {
                // Only the cancel path asks to close. The "R" update before charging leaves the
                // screen open.
                if (finalizar)
                    finish();
                break;
            }
        }
    }

    /**
     * msg is used as a string resource id for the dialog text. Both sale-status calls show the
     * same toast, and any other failure gets a dialog.
     */
    public void onException(int msg) {

        if (sincAtual == OpcaoSinc.putVendaSelecionada) {
            Toast.makeText(binding.getRoot().getContext(), R.string.sem_comunicacao_com_servidor_venda, Toast.LENGTH_LONG).show();
        } else if (sincAtual == OpcaoSinc.getVendasSelecionada) {
            Toast.makeText(binding.getRoot().getContext(), R.string.sem_comunicacao_com_servidor_venda, Toast.LENGTH_LONG).show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder Alert = new androidx.appcompat.app.AlertDialog.Builder(binding.getRoot().getContext());
            Alert.setTitle(R.string.title_erro);
            Alert.setMessage(msg);
            Alert.setNeutralButton(R.string.action_ok, null);
            Alert.show();
            // True only when the finalize request failed, which routes the cancel button to a
            // plain close.
            semComunicacao = sincAtual == OpcaoSinc.postFinalizarVenda;
        }
    }

    /**
     * Replaces the passed sale with the local database copy, looked up by company and id. Any
     * status other than "A" shows the finished-sale message and closes the screen.
     */
    public void onCarregarVendaSelecionada() {

        SQLiteDatabase db = conexao.retornaConexao(binding.getRoot().getContext(), view);
        VendasDAO vendasDAO = new VendasDAO(db);
        vendasDAO.setContext(binding.getRoot().getContext());
        vendasModel = vendasDAO.buscarVendaSelecionada(vendasModel.getRPAY_EMPRESA(), vendasModel.getRPAY_ID());

        if (!vendasModel.getRPAY_STATUS().equals("A")) {
            Toast.makeText(binding.getRoot().getContext(), R.string.comanda_finalizada, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
