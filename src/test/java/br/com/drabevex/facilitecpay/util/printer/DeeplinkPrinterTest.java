/*
 * Writes a 120x40 PNG logo to the cache, prints a markup string through DeeplinkPrinter, and reads
 * back the deep link the activity started. The link carries a feedback flag and PRINTABLE_CONTENT,
 * a JSON array with one object per entry. The test checks all four entries: a centered medium
 * title, a right-aligned total, a dotted line, and the logo sent as Base64 data.
 */
package br.com.drabevex.facilitecpay.util.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import br.com.drabevex.facilitecpay.util.printer.universal.PrinterLine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** A receipt in the printer markup goes to the printer app as one deep link with a JSON line per entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeeplinkPrinterTest {

    @Test
    public void markupBecomesThePrintableContentOfTheDeepLink() throws Exception {
        Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
        File logo = new File(tela.getCacheDir(), "logo.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.write(logo.toPath(), png.toByteArray());

        // Tags before each text set its style: </ce></t> gives center alignment and medium size,
        // </ad> gives right alignment, </linha_pontilhada> gives a dotted line, and </bmp> takes
        // the file path that follows; </br> ends each entry.
        new DeeplinkPrinter(tela).printLines(PrinterLine.listFromString(
                "</ce></t>FACILITE/PAY</br></ad>Total: R$ 35,90</br></linha_pontilhada></br></bmp>" + logo.getPath()));

        Uri link = shadowOf(tela).getNextStartedActivity().getData();
        assertEquals("printer-app://print", link.getScheme() + "://" + link.getAuthority());
        assertEquals("true", link.getQueryParameter("SHOW_FEEDBACK_SCREEN"));
        JSONArray linhas = new JSONArray(link.getQueryParameter("PRINTABLE_CONTENT"));
        assertEquals(4, linhas.length());
        assertEquals("{\"type\":\"text\",\"content\":\"FACILITE/PAY\",\"align\":\"center\",\"size\":\"medium\"}",
                linhas.getJSONObject(0).toString().replace("\\/", "/"));
        assertEquals("Total: R$ 35,90", linhas.getJSONObject(1).getString("content"));
        assertEquals("right", linhas.getJSONObject(1).getString("align"));
        // The dotted line is 32 dots long.
        assertEquals(new String(new char[32]).replace('\0', '.'), linhas.getJSONObject(2).getString("content"));
        JSONObject imagem = linhas.getJSONObject(3);
        assertEquals("image", imagem.getString("type"));
        // The image is sent inline as Base64 under imagePath, not as a file path; decoded, it must
        // give a bitmap 120 px wide like the logo.
        byte[] jpeg = Base64.decode(imagem.getString("imagePath"), Base64.DEFAULT);
        Bitmap impresso = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(impresso);
        assertEquals(120, impresso.getWidth());
    }
}
