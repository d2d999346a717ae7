/*
 * Turns PrinterLine entries into the JSON objects that the deeplink print request carries.
 * setColunas should run first: it builds the three rule strings at the given width and stores the
 * cut-line count. jsonFromPrinterLine converts the line held in the PrinterLine field.
 * jsonFromPrinterLines and cortar both overwrite that field for each item they convert, so after
 * either call it holds their last item.
 */
package br.com.drabevex.facilitecpay.util.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import br.com.drabevex.facilitecpay.util.printer.universal.PrinterLine;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeeplinkPrinterLine {
    /**
     * Both start at 0, so before setColunas runs the rule strings stay empty and cortar returns an
     * empty array.
     */
    private Integer Colunas = 0, LinhasCorte = 0;

    private String LinhaContinua, LinhaTracejada, LinhaPontilhada = "";
    private PrinterLine PrinterLine = null;
    private List<PrinterLine> PrinterLines = null;
    private Activity ctx = null;

    public DeeplinkPrinterLine() {
        LinhaContinua = "";
        LinhaTracejada = "";
        LinhaPontilhada = "";
    }

    public Integer getColunas() {
        return Colunas;
    }
    public void setColunas(Integer qtdeCaracteres, Integer linhasCorte) {
        Colunas = qtdeCaracteres;
        LinhasCorte = linhasCorte;
        String lCont = "";
        String lTrac = "";
        String lPont = "";

        // A width of 32 gives 32 underscores for both the continuous and the dashed rule and 32
        // dots for the dotted one; a width of zero or less leaves all three empty.
        for (int i = 0; i < qtdeCaracteres; i++) {
            lCont+="_";
            lTrac+="_";
            lPont+=".";
        }

        LinhaContinua = lCont;
        LinhaTracejada = lTrac;
        LinhaPontilhada = lPont;
    }

    public void setPrinterLine(Activity context, PrinterLine pLine) {
        ctx = context;
        PrinterLine = pLine;
    }

    public void setPrinterLines(Activity context, List<PrinterLine> pLines) {
        ctx = context;
        PrinterLines = pLines;
    }

    public PrinterLine getPrinterLine() {
        return PrinterLine;
    }

    public List<PrinterLine> getPrinterLines() {
        return PrinterLines;
    }

    public JSONObject jsonFromPrinterLine() throws Exception {
        JSONObject j = new JSONObject();

        try {
            // Needs a PrinterLine set first; a null field throws NullPointerException here.
            switch (PrinterLine.getTipoEntrada()) {
                case LINHA_TRACEJADA: j.put("type", "line"); j.put("content", LinhaTracejada); return j;
                case LINHA_CONTINUA: j.put("type", "line"); j.put("content", LinhaContinua); return j;
                case LINHA_PONTILHADA: j.put("type", "line"); j.put("content", LinhaPontilhada); return j;
                // Uses break rather than return, so the blank line, like text, also gets align and
                // size, while rules and cuts return without them.
                case PULAR_LINHA: j.put("type", "line"); j.put("content", " "); break;
                case CORTE: j.put("type", "line"); j.put("content", " "); return j;
                case BITMAP: {
                    j.put("type", "image");
                    // The line's text is read as an image file path; decodeFile gives null when
                    // the file cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(PrinterLine.getTexto());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)) {
                        baos.flush();
                        baos.close(); }

                    // If decoding or JPEG compression at quality 50 failed, the stream holds zero
                    // bytes and the encoded image is empty instead of an error.
                    j.put("imagePath", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                    return j;
                }
                default: j.put("type", "text"); j.put("content", PrinterLine.getTexto()); break;
            }

            // Only CENTRALIZADO maps to center and DIREITA to right; every other alignment becomes
            // left.
            switch (PrinterLine.getAlinhamento()) {case CENTRALIZADO:j.put("align", "center");break; case DIREITA:j.put("align", "right"); break; default:j.put("align", "left"); break;}
            // The switch has only a default, so every font maps to medium.
            switch (PrinterLine.getFonte()) {default:j.put("size", "medium"); break;}
        }catch (Exception ex) {
            throw ex;
        }
        return j;
    }

    public JSONArray jsonFromPrinterLines() throws Exception {
        JSONArray j = new JSONArray();
        JSONObject line = null;

        // A null list throws NullPointerException, and an empty list yields an empty array.
        for (PrinterLine item : PrinterLines) {
            this.setPrinterLine(ctx, item);
            line = this.jsonFromPrinterLine();
            j.put(line);
        }
        return j;
    }

    public JSONArray cortar() throws Exception {
        JSONArray _j = new JSONArray();
        JSONObject line = null;
        for (int i = 0; i < LinhasCorte; i++) {
            // Each pass parses a fresh PrinterLine from the cut tag and converts it, so a
            // LinhasCorte of 6 yields six entries.
            PrinterLine pl = new PrinterLine(); pl.fromString("</cortar>");
            this.setPrinterLine(ctx, pl); line = this.jsonFromPrinterLine(); _j.put(line);
        }
        return _j;
    }
}
