/*
 * Same tag scheme as the alignment enum, with a single font, PADRAO, written as </fpadrao>.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

import java.util.ArrayList;
import java.util.List;

public enum EnumPrinterFont {
    PADRAO;

    @Override
    public String toString() {
        switch (this) {
            case PADRAO:
                return "</fpadrao>";
        }
        throw new RuntimeException("EnumPrinterFont: tipo inválido");
    }

    /**
     * An empty list means the tag is absent, so PrinterLine keeps its current font.
     */
    public static List<EnumPrinterFont> fromString(String value) {
        List<EnumPrinterFont> fonts = new ArrayList<>();

        if (value.contains("</fpadrao>"))
            fonts.add(EnumPrinterFont.PADRAO);

        return fonts;
    }

    public static String removeTags(String value) {
        value = value.replace("</fpadrao>", "");
        return value;
    }
}
