/*
 * Maps each kind of line input to a tag: toString gives the tag, fromString finds every tag
 * contained in a string, and removeTags deletes them all. PrinterLine uses the size of the
 * fromString list to reject a line with more than one input tag.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

import java.util.ArrayList;
import java.util.List;

public enum EnumPrinterInputType {
    BITMAP,
    TEXTO,
    CORTE,
    LINHA_CONTINUA,
    LINHA_TRACEJADA,
    LINHA_PONTILHADA,
    PULAR_LINHA;

    @Override
    public String toString() {
        switch (this) {
            case BITMAP:
                return "</bmp>";
            case TEXTO:
                return "</t>";
            case CORTE:
                return "</cortar>";
            case LINHA_CONTINUA:
                return "</linha_continua>";
            case LINHA_TRACEJADA:
                return "</linha_tracejada>";
            case LINHA_PONTILHADA:
                return "</linha_pontilhada>";
            case PULAR_LINHA:
                return "</pular>";
        }
        // The switch covers every constant, but Java still needs a return or throw after it.
        throw new RuntimeException("EnumPrinterInputType: tipo inválido");
    }

    /**
     * Detection is by substring, so a tag is found anywhere in the line and a repeated tag counts
     * once. "</t>a</pular>" yields [TEXTO, PULAR_LINHA], in declaration order.
     */
    public static List<EnumPrinterInputType> fromString(String value) {
        List<EnumPrinterInputType> types = new ArrayList<>();

        if (value.contains("</bmp>"))
            types.add(EnumPrinterInputType.BITMAP);
        if (value.contains("</t>"))
            types.add(EnumPrinterInputType.TEXTO);
        if (value.contains("</cortar>"))
            types.add(EnumPrinterInputType.CORTE);
        if (value.contains("</linha_continua>"))
            types.add(EnumPrinterInputType.LINHA_CONTINUA);
        if (value.contains("</linha_tracejada>"))
            types.add(EnumPrinterInputType.LINHA_TRACEJADA);
        if (value.contains("</linha_pontilhada>"))
            types.add(EnumPrinterInputType.LINHA_PONTILHADA);
        if (value.contains("</pular>"))
            types.add(EnumPrinterInputType.PULAR_LINHA);

        return types;
    }

    /**
     * Each replace removes all occurrences, so "</t></t>x" becomes "x".
     */
    public static String removeTags(String value) {
        value = value.replace("</bmp>", "");
        value = value.replace("</t>", "");
        value = value.replace("</cortar>", "");
        value = value.replace("</linha_continua>", "");
        value = value.replace("</linha_tracejada>", "");
        value = value.replace("</linha_pontilhada>", "");
        value = value.replace("</pular>", "");
        return value;
    }
}
