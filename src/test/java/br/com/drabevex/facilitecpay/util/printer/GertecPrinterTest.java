package br.com.drabevex.facilitecpay.util.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.gertec.gedi.GEDI;

import java.util.List;

/** A text line printed with the default settings comes out of the terminal printer as one page. */
@RunWith(RobolectricTestRunner.class)
public class GertecPrinterTest {

    @Test
    public void printsLineWithDefaultSettings() throws Exception {
        int antes = GEDI.paginasImpressas().size();
        GertecPrinter impressora = new GertecPrinter(RuntimeEnvironment.getApplication());
        ConfigPrint config = new ConfigPrint();
        config.setAvancaLinhas(3);
        impressora.setConfigImpressao(config);

        // The printer handles arrive on a background thread some time after construction.
        long limite = System.currentTimeMillis() + 5_000;
        while (true) {
            try {
                impressora.imprimeTexto("Recibo 1001");
                break;
            } catch (Exception aindaIniciando) {
                if (System.currentTimeMillis() > limite) {
                    fail("impressora não iniciou");
                }
                Thread.sleep(20);
            }
        }

        List<GEDI.Pagina> paginas = GEDI.paginasImpressas();
        assertEquals(antes + 1, paginas.size());
        assertEquals("Recibo 1001\n[avanço 3]", paginas.get(paginas.size() - 1).texto());
    }
}
