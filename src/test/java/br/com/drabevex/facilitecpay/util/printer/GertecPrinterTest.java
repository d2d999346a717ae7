/*
 * Prints through GertecPrinter and reads what reached the terminal through GEDI.paginasImpressas.
 * impressora builds a printer with a given ConfigPrint, and ultimaPagina returns the newest page.
 * The tests cover printing right after construction, a logo, bar code and bold total sharing one
 * page, and the paper-out state. GEDI.papel is static, so the @After method sets it back to true
 * for later tests.
 */
package br.com.drabevex.facilitecpay.util.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import br.com.gertec.gedi.GEDI;

import java.util.List;

/** Text, the logo and bar codes printed through GertecPrinter come out of the terminal printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GertecPrinterTest {

    @After
    public void trocarBobina() {
        GEDI.papel = true;
    }

    private static GertecPrinter impressora(ConfigPrint config) {
        GertecPrinter impressora = new GertecPrinter(RuntimeEnvironment.getApplication());
        impressora.setConfigImpressao(config);
        return impressora;
    }

    private static GEDI.Pagina ultimaPagina() {
        List<GEDI.Pagina> paginas = GEDI.paginasImpressas();
        return paginas.get(paginas.size() - 1);
    }

    /** The printer handles arrive on a background thread: a print right after construction waits for them. */
    @Test
    public void printsLineRightAfterConstruction() throws Exception {
        int antes = GEDI.paginasImpressas().size();
        ConfigPrint config = new ConfigPrint();
        config.setAvancaLinhas(3);

        impressora(config).imprimeTexto("Recibo 1001");

        assertEquals(antes + 1, GEDI.paginasImpressas().size());
        // setAvancaLinhas(3) adds a feed of 3 after the text on the same page.
        assertEquals("Recibo 1001\n[avanço 3]", ultimaPagina().texto());
    }

    @Test
    public void logoBarCodeAndBoldTotalShareOnePage() throws Exception {
        ConfigPrint config = new ConfigPrint();
        // 96x32 is the size the logo is printed at, as the page text shows.
        config.setiWidth(96);
        config.setiHeight(32);
        GertecPrinter impressora = impressora(config);

        assertEquals("IMPRESSORA OK", impressora.getStatusImpressora());
        impressora.imprimeImagem("logo_app");
        impressora.imprimeBarCode("7891234567895", 80, 300, "EAN_13");
        impressora.imprimeTexto("TOTAL R$ 35,90", true);

        GEDI.Pagina pagina = ultimaPagina();
        // All three calls land on one page, one line each, and the bold flag leaves the recorded
        // text unchanged.
        assertEquals("[imagem 96x32 CENTER]\n[EAN_13 7891234567895]\nTOTAL R$ 35,90", pagina.texto());
        // The logo's top-left pixel is black.
        assertEquals(Color.BLACK, pagina.imagens().get(0).getPixel(0, 0));
    }

    @Test
    public void outOfPaperStopsStyledPrintingUntilTheRollIsReplaced() throws Exception {
        GertecPrinter impressora = impressora(new ConfigPrint());
        GEDI.papel = false;

        assertEquals("IMPRESSORA SEM PAPEL", impressora.getStatusImpressora());
        // With no paper, the status reports it and a styled print throws "Impressora com erro.".
        Exception erro = assertThrows(Exception.class, () -> impressora.imprimeTexto("Recibo 1002", true));
        assertEquals("Impressora com erro.", erro.getMessage());

        GEDI.papel = true;
        assertEquals("IMPRESSORA OK", impressora.getStatusImpressora());
        // Once paper is back, the same instance prints again without being rebuilt.
        impressora.imprimeTexto("Recibo 1002", 30);
        assertEquals("Recibo 1002", ultimaPagina().texto());
    }
}
