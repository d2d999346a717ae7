/*
 * Reformats an EditText on each edit: every digit in it is read as cents, and the field is
 * rewritten with dot grouping and a comma decimal, with the cursor moved to the end.
 */
package br.com.drabevex.facilitecpay.ElginPayController;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Money mask: the digits typed are cents, shown as "1.234,56"; no digit shows "0,00".
 */
public class InputMaskMoney implements TextWatcher {

    private final EditText campo;
    private final DecimalFormat formato;
    /**
     * Guards against the re-entry that setText causes inside afterTextChanged.
     */
    private boolean atualizando = false;

    public InputMaskMoney(EditText campo) {
        this.campo = campo;
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator(',');
        simbolos.setGroupingSeparator('.');
        this.formato = new DecimalFormat("#,##0.00", simbolos);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (atualizando) {
            return;
        }
        String digitos = s.toString().replaceAll("[^0-9]", "");
        // E.g. "123456" becomes 1234.56 and shows "1.234,56"; "0,005" gives 0.05 and shows "0,05".
        BigDecimal valor = digitos.isEmpty() ? BigDecimal.ZERO : new BigDecimal(digitos).movePointLeft(2);
        String texto = formato.format(valor);
        // Skipping text that is already formatted ends the cycle without a second setText.
        if (!texto.equals(s.toString())) {
            atualizando = true;
            campo.setText(texto);
            campo.setSelection(texto.length());
            atualizando = false;
        }
    }
}
