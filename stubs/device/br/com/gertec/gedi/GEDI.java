package br.com.gertec.gedi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Gertec GEDI device library of the GPOS700 terminal: one device handle per
 * process. Its printer keeps each printed page (what was drawn between Init and Output: text
 * lines, pictures, bar codes, paper feeds) in paginasImpressas(); Pagina.gravar writes a page out
 * as a text file and PNG files. Drawing or Output without Init fails with ERRO_NAO_INICIADA; with
 * papel false (the roll ran out) Status says OUT_OF_PAPER and Output fails with ERRO_SEM_PAPEL.
 */
public class GEDI implements IGEDI {

    public static final int ERRO_NAO_INICIADA = 1;
    public static final int ERRO_SEM_PAPEL = 2;
    public static volatile boolean papel = true;

    private static GEDI instancia;
    private static final List<Pagina> paginas = new ArrayList<>();

    private final Impressora impressora = new Impressora();
    // The contactless reader has nothing to power off here.
    private final ICL leitor = () -> { };

    public static synchronized void init(Context context) {
        if (instancia == null) {
            instancia = new GEDI();
        }
    }

    public static IGEDI getInstance(Context context) {
        init(context);
        return instancia;
    }

    public static synchronized IGEDI getInstance() {
        return instancia;
    }

    /** The pages printed so far, oldest first. */
    public static List<Pagina> paginasImpressas() {
        synchronized (paginas) {
            return new ArrayList<>(paginas);
        }
    }

    @Override
    public IPRNTR getPRNTR() {
        return impressora;
    }

    @Override
    public ICL getCL() {
        return leitor;
    }

    public static final class Pagina {
        private final List<String> linhas = new ArrayList<>();
        private final List<Bitmap> imagens = new ArrayList<>();

        /** One line per item drawn; pictures, bar codes and feeds as [bracketed] notes. */
        public String texto() {
            return String.join("\n", linhas);
        }

        public List<Bitmap> imagens() {
            return new ArrayList<>(imagens);
        }

        /** Writes nome.txt and nome-1.png, nome-2.png… (one per picture) into pasta. */
        public void gravar(File pasta, String nome) throws IOException {
            Files.write(new File(pasta, nome + ".txt").toPath(), texto().getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < imagens.size(); i++) {
                try (OutputStream os = new FileOutputStream(new File(pasta, nome + "-" + (i + 1) + ".png"))) {
                    imagens.get(i).compress(Bitmap.CompressFormat.PNG, 100, os);
                }
            }
        }
    }

    private static final class Impressora implements IPRNTR {
        private Pagina pagina;

        @Override
        public synchronized void Init() {
            pagina = new Pagina();
        }

        @Override
        public GEDI_PRNTR_e_Status Status() {
            return papel ? GEDI_PRNTR_e_Status.OK : GEDI_PRNTR_e_Status.OUT_OF_PAPER;
        }

        @Override
        public synchronized void DrawStringExt(GEDI_PRNTR_st_StringConfig config, String texto) throws GediException {
            atual().linhas.add(texto);
        }

        @Override
        public synchronized void DrawPictureExt(GEDI_PRNTR_st_PictureConfig config, Bitmap imagem) throws GediException {
            atual().imagens.add(imagem);
            pagina.linhas.add("[imagem " + config.width + "x" + config.height + " " + config.alignment + "]");
        }

        @Override
        public synchronized void DrawBarCode(GEDI_PRNTR_st_BarCodeConfig config, String texto) throws GediException {
            atual().linhas.add("[" + config.barCodeType + " " + texto + "]");
        }

        @Override
        public synchronized void DrawBlankLine(int altura) throws GediException {
            atual().linhas.add("[avanço " + altura + "]");
        }

        @Override
        public synchronized void Output() throws GediException {
            Pagina impressa = atual();
            if (!papel) {
                throw new GediException(ERRO_SEM_PAPEL);
            }
            synchronized (paginas) {
                paginas.add(impressa);
            }
            Log.i("GEDI", "Página impressa:\n" + impressa.texto());
            pagina = null;
        }

        private Pagina atual() throws GediException {
            if (pagina == null) {
                throw new GediException(ERRO_NAO_INICIADA);
            }
            return pagina;
        }
    }
}
