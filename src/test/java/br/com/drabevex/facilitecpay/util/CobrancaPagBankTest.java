/*
 * Calls CobrancaPagBank.cobrar with a callback that records each failure and fails the test on an
 * approval or a message. It then checks that exactly one failure arrived, and that its string
 * resource reads as unavailable for this configuration. The counts are read right after cobrar and
 * abortar return, so the failure must already have been delivered by then.
 */
package br.com.drabevex.facilitecpay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.model.RetornoElginModel;

import java.util.ArrayList;
import java.util.List;

/** This build takes no PagBank charge: the caller is told the function is unavailable. */
@RunWith(RobolectricTestRunner.class)
public class CobrancaPagBankTest {

    @Test
    public void chargeIsAnsweredAsUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> falhas = new ArrayList<>();
        CobrancaPagBank.cobrar(app, true, 3, 1, 99.90, new CobrancaPagBank.Retorno() {
            @Override
            public void aprovado(RetornoElginModel retorno) {
                fail("aprovado");
            }

            @Override
            public void falhou(int mensagem) {
                falhas.add(mensagem);
            }

            @Override
            public void mensagem(int mensagem) {
                fail("mensagem");
            }
        });
        CobrancaPagBank.abortar();

        // falhou receives a string resource id rather than text, so getString turns it into the
        // message compared here.
        assertEquals(1, falhas.size());
        assertEquals("Função indisponível para essa configuração.", app.getString(falhas.get(0)));
    }
}
