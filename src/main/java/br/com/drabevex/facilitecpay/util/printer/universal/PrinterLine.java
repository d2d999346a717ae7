/*
 * Holds one printable line and converts it to and from the tag markup described below.
 * listFromString splits a document on </br> and parses each piece with fromString. A new line
 * starts left-aligned, as plain text, in the default font, with empty text.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

import java.util.ArrayList;
import java.util.List;

/*
    Alinhamento:
    </ce> - Centralizado
    </ae> - Alinhado à esquerda
    </ad> - Alinhado à direita

    Tipos de entrada:
    </bmp>                - Bitmap
    </t>                  - Texto simples
    </cortar>             - Corte
    </linha_continua>     - Linha contínua
    </linha_tracejada>    - Linha tracejada
    </linha_pontilhada>   - Linha pontilhada
    </pular>              - Pular linha

    Fontes:
    </fpadrao> - Fonte padrão
*/
public class PrinterLine {
    public EnumPrinterAlign Alinhamento = EnumPrinterAlign.ESQUERDA;
    public EnumPrinterInputType TipoEntrada = EnumPrinterInputType.TEXTO;
    public EnumPrinterFont Fonte = EnumPrinterFont.PADRAO;
    private String Texto = "";

    /**
     * Tags come first, in the order alignment, input type, font, then the raw text; defaults with
     * text "Oi" give "</ae></t></fpadrao>Oi".
     */
    @Override
    public String toString() {
        String value = "";

        if (this.Alinhamento != null)
            value += this.Alinhamento.toString();
        if (this.TipoEntrada != null)
            value += this.TipoEntrada.toString();
        if (this.Fonte != null)
            value += this.Fonte.toString();

        value += this.Texto;

        return value;
    }

    public EnumPrinterAlign getAlinhamento() {
        return Alinhamento;
    }

    public void setAlinhamento(EnumPrinterAlign alinhamento) {
        Alinhamento = alinhamento;
    }

    public EnumPrinterInputType getTipoEntrada() {
        return TipoEntrada;
    }

    public void setTipoEntrada(EnumPrinterInputType tipoEntrada) {
        TipoEntrada = tipoEntrada;
    }

    public EnumPrinterFont getFonte() {
        return Fonte;
    }

    public void setFonte(EnumPrinterFont fonte) {
        Fonte = fonte;
    }

    public String getTexto() {
        return Texto;
    }

    public void setTexto(String texto) {
        Texto = texto;
    }

    /**
     * Null or empty input throws, but a value that becomes empty after stripping is returned as
     * is; "</ce></t>Total" gives "Total".
     */
    public String removeTags(String value) throws Exception {
        if (value == null || value.length() == 0)
            throw new Exception("O texto não pode ser nulo ou vazio");

        value = EnumPrinterAlign.removeTags(value);
        value = EnumPrinterInputType.removeTags(value);
        value = EnumPrinterFont.removeTags(value);
        return value;
    }

    /**
     * Fields whose tag is absent keep their current values.
     */
    public void fromString(String value) throws Exception {
        if (value == null || value.length() == 0)
            throw new Exception("O texto não pode ser nulo ou vazio");

        List<EnumPrinterInputType> tipos = EnumPrinterInputType.fromString(value);

        // A single non-text input returns early, so its alignment and font tags are stripped but
        // not applied. "</ce></cortar>" sets CORTE with empty text and leaves Alinhamento
        // unchanged.
        if (tipos.size() > 1)
            throw new Exception("O texto não pode conter mais de uma entrada");
        else if (tipos.size() == 1) {
            this.TipoEntrada = tipos.get(0);
            if (this.TipoEntrada != EnumPrinterInputType.TEXTO) {
                this.Texto = removeTags(value);
                return;
            }
        }

        // Two different alignment tags throw; the same tag twice counts once.
        List<EnumPrinterAlign> alinhamentos = EnumPrinterAlign.fromString(value);
        if (alinhamentos.size() > 1)
            throw new Exception("O texto não pode conter mais de uma alinhamento");
        else if (alinhamentos.size() == 1)
            this.Alinhamento = alinhamentos.get(0);

        List<EnumPrinterFont> fontes = EnumPrinterFont.fromString(value);
        if (fontes.size() > 1)
            throw new Exception("O texto não pode conter mais de uma fonte");
        else if (fontes.size() == 1)
            this.Fonte = fontes.get(0);

        this.Texto = removeTags(value);
    }

    /**
     * Null or empty input returns null, not an empty list. An empty piece between markers throws
     * from fromString, so "a</br></br>b" fails, while split drops a trailing empty piece and
     * "a</br>" parses as one line.
     */
    public static List<PrinterLine> listFromString(String text) throws Exception {
        if (text == null || text.length() == 0)
            return null;

        String[] lines = text.split("</br>");
        List<PrinterLine> printerLines = new ArrayList<>();
        for (String line : lines) {
            PrinterLine printerLine = new PrinterLine();
            printerLine.fromString(line);
            printerLines.add(printerLine);
        }

        return printerLines;
    }
}
