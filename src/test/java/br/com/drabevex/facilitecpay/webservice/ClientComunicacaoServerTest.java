package br.com.drabevex.facilitecpay.webservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.drabevex.facilitecpay.R;

import java.util.function.BooleanSupplier;

import hosts.FaciliteServer;

/** Failures reach DoException on the main thread with the message id the screens test for. */
@RunWith(RobolectricTestRunner.class)
public class ClientComunicacaoServerTest {

    private final FaciliteServer servidor = new FaciliteServer();
    private int[] erro;

    @Before
    public void iniciar() throws Exception {
        servidor.start(0);
    }

    @After
    public void parar() {
        servidor.stop();
    }

    /** Runs the main looper until pronto holds, for at most 10 s. */
    static void aguardar(BooleanSupplier pronto) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10_000;
        while (!pronto.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                fail("sem resposta em 10 s");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void pedir(String url) throws InterruptedException {
        erro = null;
        new ClientComunicacaoServer(RuntimeEnvironment.getApplication(), url, null,
                json -> fail("resposta inesperada " + json),
                new DoException() {
                    @Override
                    public void onException(int idMensagem) {
                        erro = new int[]{idMensagem};
                    }

                    @Override
                    public void onException(int idMensagem, int httpStatus) {
                        erro = new int[]{idMensagem, httpStatus};
                    }
                }).execute("", "", false);
        aguardar(() -> erro != null);
    }

    @Test
    public void errorStatusAndServerDownReportCommunicationError() throws Exception {
        String base = "http://127.0.0.1:" + servidor.port() + UrlWebService.BaseAPI;

        pedir(base + "/getVendasSelecionada/01/inexistente");
        assertArrayEquals(new int[]{R.string.erro_comunicao_servidor, 404}, erro);

        servidor.stop();
        pedir(base + UrlWebService.metodoTestarConexao);
        assertArrayEquals(new int[]{R.string.erro_comunicao_servidor}, erro);
        servidor.start(0);
    }
}
