package br.com.drabevex.facilitecpay.util.printer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import br.com.drabevex.facilitecpay.util.printer.universal.EnumPrinterTargetType;
import br.com.drabevex.facilitecpay.util.printer.universal.Printer;
import br.com.drabevex.facilitecpay.util.printer.universal.PrinterLine;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeeplinkPrinter extends Printer {
    private Activity ctx = null;

    public DeeplinkPrinter(Context context) {
        super(EnumPrinterTargetType.STONE);
        this.ctx = (Activity) context;
    }

    @Override
    public void printLine(PrinterLine line) throws Exception {
        DeeplinkPrinterLine l = new DeeplinkPrinterLine();
        // The 32 sets the width of the rule strings; the 6 cut lines are used only by
        // DeeplinkPrinterLine.cortar.
        l.setColunas(32, 6);
        l.setPrinterLine(ctx, line);
        JSONObject json = l.jsonFromPrinterLine();

        JSONArray j = new JSONArray();
        j.put(json);
        this.print(j);
    }

    @Override
    public void printLines(List<PrinterLine> lines) throws Exception {
        DeeplinkPrinterLine l = new DeeplinkPrinterLine();
        l.setColunas(32, 6);
        l.setPrinterLines(ctx, lines);

        this.print(l.jsonFromPrinterLines());
    }

    @Override
    public void print(JSONArray j) {
        Uri.Builder b = new Uri.Builder();
        b.authority("print");
        b.scheme("printer-app");
        b.appendQueryParameter("SHOW_FEEDBACK_SCREEN", "true");
        // JSON output escapes newlines as backslash-n, including the line breaks Base64.DEFAULT
        // puts into image data, and escapes slashes as backslash-slash. These replacements remove
        // every escaped newline, text newlines included, and restore plain slashes.
        b.appendQueryParameter("PRINTABLE_CONTENT", j.toString().replace("\\n", "").replace("\\/", "/"));

        // Any literal space left in the built URI string becomes %2B.
        String str = b.build().toString().replace(" ", "%2B");
        Uri u = Uri.parse(str);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(u);
        ctx.startActivity(intent);
    }
}
