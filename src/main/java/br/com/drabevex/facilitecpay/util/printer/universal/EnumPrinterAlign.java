/*
 * Maps each alignment to a markup tag used in PrinterLine strings. toString writes the tag,
 * fromString finds the tags inside a string, and removeTags strips them.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

import java.util.ArrayList;
import java.util.List;

public enum EnumPrinterAlign {
    CENTRALIZADO,
    ESQUERDA,
    DIREITA;

    @Override
    public String toString() {
        switch (this) {
            case CENTRALIZADO:
                return "</ce>";
            case ESQUERDA:
                return "</ae>";
            case DIREITA:
                return "</ad>";
        }
        throw new RuntimeException("EnumPrinterAlign: tipo inválido");
    }

    /**
     * Detects by containment, not position, and lists each alignment at most once, in declaration
     * order. "</ad>x</ce>" gives [CENTRALIZADO, DIREITA]; an empty list means no tag.
     */
    public static List<EnumPrinterAlign> fromString(String value) {
        List<EnumPrinterAlign> alignments = new ArrayList<>();

        if (value.contains("</ce>"))
            alignments.add(EnumPrinterAlign.CENTRALIZADO);
        if (value.contains("</ae>"))
            alignments.add(EnumPrinterAlign.ESQUERDA);
        if (value.contains("</ad>"))
            alignments.add(EnumPrinterAlign.DIREITA);

        return alignments;
    }

    /**
     * Removes every occurrence of each tag and leaves other text untouched.
     */
    public static String removeTags(String value) {
        value = value.replace("</ce>", "");
        value = value.replace("</ae>", "");
        value = value.replace("</ad>", "");
        return value;
    }
}
