/*
 * Runs the monitor service against a local API server that holds one receipt with status I. It
 * checks that the receipt is printed on the configured terminal and then disappears from the API.
 * Each test first stores a configuration row whose integrator value selects the terminal, then
 * creates the service. aguardarExclusao waits on the main looper until the status-I query returns
 * nothing, and only after that are the printed output and its pixels inspected. setUp resets the
 * SDK state and seeds the server; tearDown destroys the service if one was created, stops the
 * server and waits for device binds.
 */
package br.com.drabevex.facilitecpay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import br.com.drabevex.facilitecpay.database.Conexao;
import br.com.drabevex.facilitecpay.database.ConfiguracaoDAO;
import br.com.drabevex.facilitecpay.model.ConfiguracaoModel;
import br.com.gertec.gedi.GEDI;
import br.com.mibeza.printermodule.Printer;
import hosts.ApiGenericaServer;
import hosts.ShadowPdfRenderer;
import rede.smartrede.SdkTestSupport;

/** A queued receipt (status I) is printed on the configured terminal and then deleted on the API. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class SmartPosRedeMonitorServiceTest {

    // The server accepts this token and configurar stores the same one, so the service's requests
    // are authorized.
    private static final String TOKEN = "token-teste";
    private static final String ABERTOS = "select * from \"principal\".\"RECEBIMENTOSPAY\" where \"RPAY_STATUS\" = 'I'";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiGenericaServer api = new ApiGenericaServer();
    private ServiceController<SmartPosRedeMonitorService> servico;

    @Before
    public void iniciar() throws Exception {
        SdkTestSupport.resetSdk();
        api.acceptToken(TOKEN).start(0).install();
        // Seeds the single receipt the service should find; its text lines are what assertRecibo
        // later counts as dark pixels.
        api.adicionarRecibo("3001", "RECIBO", "Pedido 3001", "Total R$ 10,00");
    }

    @After
    public void parar() throws Exception {
        // servico is still null when a test fails before configurar creates the service.
        if (servico != null) {
            servico.destroy();
        }
        api.stop();
        SdkTestSupport.awaitDeviceBinds();
    }

    // The row is inserted before the service is created, so whatever the service reads on creation
    // already includes the server, the token and the integrator.
    private void configurar(String integrador) {
        ConfiguracaoModel configuracao = new ConfiguracaoModel();
        configuracao.setCONF_SERVIDOR("INPERA");
        configuracao.setCONF_TOKEN_INPERA(TOKEN);
        configuracao.setCONF_INTEGRADOR(integrador);
        ConfiguracaoDAO dao = new ConfiguracaoDAO(new Conexao().retornaConexao(app, null));
        dao.setContext(app);
        dao.inserir(configuracao);
        servico = Robolectric.buildService(SmartPosRedeMonitorService.class).create();
    }

    private void aguardarExclusao() throws Exception {
        // Query errors are wrapped unchecked so the condition lambda can pass them on.
        SdkTestSupport.awaitMain(() -> {
            try {
                return api.consulta(ABERTOS).length() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The page drawn with the PDF's text: black pixels on white, 384 px wide. */
    private static void assertRecibo(Bitmap pagina) {
        // 384 px is the print width expected on both terminals.
        assertEquals(384, pagina.getWidth());
        int escuros = 0;
        for (int y = 0; y < pagina.getHeight(); y++) {
            for (int x = 0; x < pagina.getWidth(); x++) {
                // A pixel counts as dark when its red channel is below 128; on black-on-white
                // output red follows brightness.
                if (Color.red(pagina.getPixel(x, y)) < 128) escuros++;
            }
        }
        // More than 200 dark pixels shows that text was drawn and the page is not blank.
        assertTrue("texto na página", escuros > 200);
        // The bottom-left pixel must stay white, so the page was not filled dark.
        assertEquals(Color.WHITE, pagina.getPixel(0, pagina.getHeight() - 1));
    }

    @Test
    public void gpos700PrintsThePdfPageThroughGediAndDeletesTheReceipt() throws Exception {
        // Pages are counted before the service starts, so the checks below look only at the page
        // this test adds.
        int antes = GEDI.paginasImpressas().size();
        configurar("GPOS700-Rede");

        aguardarExclusao();

        List<GEDI.Pagina> paginas = GEDI.paginasImpressas();
        assertEquals(antes + 1, paginas.size());
        GEDI.Pagina pagina = paginas.get(antes);
        // The receipt arrives as one image, not as text.
        assertEquals(1, pagina.imagens().size());
        assertRecibo(pagina.imagens().get(0));
    }

    @Test
    public void l400PrintsThePdfPageThroughTheRedePrinterAndDeletesTheReceipt() throws Exception {
        configurar("L400-Rede");

        aguardarExclusao();

        // The roll logs exactly two commands: a bitmap 384 px wide with any height, then a feed of
        // 4.
        assertEquals(2, Printer.roll.size());
        assertTrue(Printer.roll.get(0).startsWith("BITMAP 384x"));
        assertEquals("FEED 4", Printer.roll.get(1));
        // The printed image passes the same pixel rules as the page on the other terminal.
        assertRecibo(Printer.images.get(0));
    }
}
