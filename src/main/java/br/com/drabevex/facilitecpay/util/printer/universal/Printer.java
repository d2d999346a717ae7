/*
 * Abstract base tied to one EnumPrinterTargetType, whose subclasses print one PrinterLine, a list
 * of them, or a JSONArray of lines.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

import java.util.List;

import org.json.JSONArray;

public abstract class Printer {
    public EnumPrinterTargetType targetType;

    public Printer(EnumPrinterTargetType targetType) {
        this.targetType = targetType;
    }

    public abstract void printLine(PrinterLine line) throws Exception;

    public abstract void printLines(List<PrinterLine> lines) throws Exception;

    public abstract void print(JSONArray lines);
}
