package hosts;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.rendering.RenderDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer), which Robolectric
 * does not implement: a shadow that reads the document with Apache PDFBox and renders a page onto
 * the destination bitmap, scaled to fill it (or the clip), as the platform does without a
 * transform. Page sizes are in points, as the platform gives them. Register both classes:
 * {@code @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})}.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer real;
    private PDDocument documento;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays the caller's to close: it is only read here.
        documento = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return documento.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= getPageCount()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            documento.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private PDDocument documento;
        private int indice;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            documento = ((ShadowPdfRenderer) Shadow.extract(renderer)).documento;
            indice = index;
        }

        @Implementation
        protected int getIndex() {
            return indice;
        }

        @Implementation
        protected int getWidth() {
            PDPage page = documento.getPage(indice);
            return Math.round(page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
        }

        @Implementation
        protected int getHeight() {
            PDPage page = documento.getPage(indice);
            return Math.round(page.getRotation() % 180 == 0 ? page.getCropBox().getHeight() : page.getCropBox().getWidth());
        }

        /** Paints the page over what the bitmap holds, as the platform does. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            if (transform != null) {
                throw new IllegalArgumentException("this stand-in renders without a transform only");
            }
            Rect area = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            int[] pixels = new int[area.width() * area.height()];
            destination.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
            BufferedImage image = new BufferedImage(area.width(), area.height(), BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, area.width(), area.height(), pixels, 0, area.width());
            // The page is drawn on a clear layer (PDFBox clears the area first), then over the bitmap.
            BufferedImage page = new BufferedImage(area.width(), area.height(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = page.createGraphics();
            g.setBackground(new Color(0, 0, 0, 0));
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            try {
                new PDFRenderer(documento).renderPageToGraphics(indice, g, (float) area.width() / getWidth(),
                        (float) area.height() / getHeight(), renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT
                                ? RenderDestination.PRINT : RenderDestination.VIEW);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                g.dispose();
            }
            Graphics2D over = image.createGraphics();
            over.drawImage(page, 0, 0, null);
            over.dispose();
            image.getRGB(0, 0, area.width(), area.height(), pixels, 0, area.width());
            destination.setPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        }

        @Implementation
        protected void close() {
            // The page holds nothing of its own: the document is closed with the renderer.
        }
    }
}
