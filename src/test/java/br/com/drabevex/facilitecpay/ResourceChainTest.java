package br.com.drabevex.facilitecpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.databinding.FragmentLoginBinding;

/** The checked-in binding inflates its layout from the resources aapt linked, at R.java's ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {

    @Test
    public void fragmentLoginBindingFindsItsViews() {
        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_FACILITECPay);
        FragmentLoginBinding binding = FragmentLoginBinding.inflate(LayoutInflater.from(context));

        assertSame(binding.getRoot(), binding.framentLogin);
        assertEquals(R.id.btnEntrar, binding.btnEntrar.getId());
        assertEquals("br.com.drabevex.facilitecpay:id/animacao",
                context.getResources().getResourceName(binding.animacao.getId()));
    }
}
