package br.com.drabevex.facilitecpay.ElginPayController;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Digits typed into the amount field are cents, grouped the Brazilian way. */
@RunWith(RobolectricTestRunner.class)
public class InputMaskMoneyTest {

    @Test
    public void digitsAreCentsWithBrazilianGrouping() {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.addTextChangedListener(new InputMaskMoney(campo));

        campo.getText().append("5");
        assertEquals("0,05", campo.getText().toString());
        campo.getText().append("0");
        assertEquals("0,50", campo.getText().toString());
        campo.setText("123456");
        assertEquals("1.234,56", campo.getText().toString());
        assertEquals(campo.length(), campo.getSelectionEnd());
        campo.getText().append("7");
        assertEquals("12.345,67", campo.getText().toString());
        // The screen sets "0.00"-formatted amounts, with a point or a comma by locale.
        campo.setText("12.50");
        assertEquals("12,50", campo.getText().toString());
        campo.setText("");
        assertEquals("0,00", campo.getText().toString());
    }
}
