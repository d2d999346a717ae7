/*
 * Drives the receipt printer through the GEDI library: text, images, barcodes and blank lines are
 * drawn into it, but only the text path, sPrintLine, calls ImpressoraOutput. setConfigImpressao
 * turns a ConfigPrint into the Paint used for text, and must run before any print, because every
 * print path reads configPrint. Each styled imprimeTexto overload checks the status last read by
 * getStatusImpressora. It then changes some ConfigPrint fields, rebuilds the paint, prints, and
 * restores the old values in a finally block. The static isPrintInit flag records whether Init has
 * run since the last Output.
 */
package br.com.drabevex.facilitecpay.util.printer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_BarCodeType;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Status;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_BarCodeConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_StringConfig;

/**
 * Wraps the GEDI printer. The GEDI handles are filled on a background thread, so iGedi, iPrint and
 * icl stay null for a while after the constructor returns; ImpressoraInit, which every print call
 * runs first, waits for that thread.
 */
public class GertecPrinter {
    private Context context;
    private GEDI_PRNTR_st_StringConfig stringConfig;
    private GEDI_PRNTR_st_PictureConfig pictureConfig;
    /**
     * Set only by getStatusImpressora; isImpressoraOK reads it without refreshing it.
     */
    private GEDI_PRNTR_e_Status status;
    private Activity activity;
    private Typeface typeface;
    /**
     * Static, so one flag is shared by every GertecPrinter instance; ImpressoraInit sets it and
     * ImpressoraOutput clears it.
     */
    private static boolean isPrintInit = false;
    /**
     * Stored by setConfigImpressao; the imprimeTexto overloads change it in place and then restore
     * it. The image, barcode and text paths read alignment, size and line feed from it.
     */
    private ConfigPrint configPrint;
    private final String IMPRESSORA_ERRO = "Impressora com erro.";

    /**
     * Filled by the setup thread started in the constructor; until that thread ends they may still
     * be null.
     */
    private IGEDI iGedi = null;
    private IPRNTR iPrint = null;
    private ICL icl = null;
    private Thread inicioGEDI;

    public GertecPrinter(Context context) {
        this.context = context;
        this.startIGEDI();
    }

    /**
     * GEDI.init runs before the handles are fetched, and icl is fetched 250 ms after the printer
     * handle. If that sleep is interrupted, the trace is printed and icl stays null.
     */
    private void startIGEDI() {
        // The GEDI setup runs off the calling thread.
        inicioGEDI = new Thread(() -> {
            GEDI.init(context);

            iGedi = GEDI.getInstance(context);
            iPrint = iGedi.getPRNTR();

            try {
                new Thread();
                Thread.sleep(250);
                icl = GEDI.getInstance().getCL();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        inicioGEDI.start();
    }

    /**
     * Rebuilds stringConfig and the typeface from scratch on each call, so a change to configPrint
     * reaches the printout only after this runs again. The alignment string goes to
     * Paint.Align.valueOf, so it must be exactly LEFT, CENTER or RIGHT, or an
     * IllegalArgumentException is thrown.
     */
    public void setConfigImpressao(ConfigPrint configPrint) {
        this.configPrint = configPrint;
        // A fresh Paint each time, so underline or size from an earlier call does not carry over.
        stringConfig = new GEDI_PRNTR_st_StringConfig(new Paint());
        //=============== SETANDO AS CONFIGURAÇÕES DE TEXTO ===============
        // TAMANHO DA FONTE
        this.stringConfig.paint.setTextSize(this.configPrint.getTamanho());

        //ALINHAMENTO
        this.stringConfig.paint.setTextAlign(Paint.Align.valueOf(this.configPrint.getAlinhamento()));
        //ESPAÇO À ESQUERDA
        this.stringConfig.offset = this.configPrint.getOffSet();
        //ESPAÇO ENTRE AS LINHAS
        this.stringConfig.lineSpace = this.configPrint.getLineSpace();// Quantidade de pixels entre linhas
        //=============== FIM DAS CONFIGURAÇÕES DE TEXTO ===============

        //FONTE DEFAULT / ITALICA E NEGRITO

        switch (this.configPrint.getFonte()) {
            // Known family names map to built-in typefaces.
            case "DEFAULT BOLD":
                this.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL);
                break;
            case "DEFAULT":
                this.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            case "MONOSPACE":
                this.typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
                break;
            case "SERIF":
                this.typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
                break;
            case "SANS SERIF":
                this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            case "NORMAL":
                this.typeface = Typeface.create(this.configPrint.getFonte(), Typeface.NORMAL);
                break;
            // Any other value is taken as a font file path inside the app's assets.
            default:
                this.typeface = Typeface.createFromAsset(this.context.getAssets(), this.configPrint.getFonte());
                break;
        }

        // Style is applied on top of the chosen family; for example, negrito true and italico
        // false gives BOLD. With neither set, the family keeps its normal style.
        if (this.configPrint.isNegrito() && this.configPrint.isItalico())
            this.typeface = Typeface.create(typeface, Typeface.BOLD_ITALIC);
        else if (this.configPrint.isNegrito())
            this.typeface = Typeface.create(typeface, Typeface.BOLD);
        else if (this.configPrint.isItalico())
            this.typeface = Typeface.create(typeface, Typeface.ITALIC);
        // setFlags replaces the whole flag set rather than adding to it.
        if (this.configPrint.isSublinhado())
            this.stringConfig.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.stringConfig.paint.setTypeface(typeface);
    }

    /**
     * Runs ImpressoraInit before reading Status, keeps the result for isImpressoraOK and maps it
     * to a message. A GEDI failure is rethrown with only its error code.
     */
    public String getStatusImpressora() throws GediException {
        try {
            ImpressoraInit();
            this.status = this.iPrint.Status();
        } catch (GediException e) {
            throw new GediException(e.getErrorCode());
        }
        return traduzStatusImpressora(this.status);
    }


    /**
     * No status check here; any failure is rethrown as a plain Exception carrying only the
     * message.
     */
    public void imprimeTexto(String texto) throws Exception {
        try {
            this.sPrintLine(texto);
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Temporarily swaps the font size. With tamanho 20 and newFontSize 30, the line prints at 30,
     * then tamanho goes back to 20 and the paint is rebuilt, even if printing throws.
     */
    public void imprimeTexto(String texto, int newFontSize) throws Exception {
        try {
            // Needs getStatusImpressora to have run first; any status whose value is not 0 stops
            // the print with IMPRESSORA_ERRO.
            if (!this.isImpressoraOK()) {
                throw new Exception(this.IMPRESSORA_ERRO);
            }
            int preFontSize = this.configPrint.getTamanho();
            this.configPrint.setTamanho(newFontSize);
            this.setConfigImpressao(this.configPrint);

            try {
                this.sPrintLine(texto);
            } finally {
                configPrint.setTamanho(preFontSize);
                this.setConfigImpressao(this.configPrint);
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Same save, print, restore pattern for bold only; italic and underline keep their configured
     * values.
     */
    public void imprimeTexto(String texto, boolean bBold) throws Exception {
        try {
            if (!this.isImpressoraOK()) {
                throw new Exception(this.IMPRESSORA_ERRO);
            }
            boolean bPreBold = this.configPrint.isNegrito();
            this.configPrint.setNegrito(bBold);
            this.setConfigImpressao(configPrint);

            try {
                this.sPrintLine(texto);
            } finally {
                this.configPrint.setNegrito(bPreBold);
                this.setConfigImpressao(configPrint);
            }

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Overrides bold and italic together and restores both afterwards; underline is left as
     * configured.
     */
    public void imprimeTexto(String texto, boolean bBold, boolean bItalic) throws Exception {
        try {
            if (!this.isImpressoraOK()) {
                throw new Exception(this.IMPRESSORA_ERRO);
            }
            boolean bPreBold = this.configPrint.isNegrito();
            boolean bPreItalic = this.configPrint.isItalico();

            this.configPrint.setNegrito(bBold);
            this.configPrint.setItalico(bItalic);
            this.setConfigImpressao(configPrint);

            try {
                this.sPrintLine(texto);
            } finally {
                this.configPrint.setNegrito(bPreBold);
                this.configPrint.setItalico(bPreItalic);
                this.setConfigImpressao(configPrint);
            }

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Overrides bold, italic and underline, restoring all three in the finally block.
     */
    public void imprimeTexto(String texto, boolean bBold, boolean bItalic, boolean bUnderline) throws Exception {
        try {
            if (!this.isImpressoraOK()) {
                throw new Exception(this.IMPRESSORA_ERRO);
            }
            boolean bPreBold = this.configPrint.isNegrito();
            boolean bPreItalic = this.configPrint.isItalico();
            boolean bPreUnderline = this.configPrint.isSublinhado();

            this.configPrint.setNegrito(bBold);
            this.configPrint.setItalico(bItalic);
            this.configPrint.setSublinhado(bUnderline);
            this.setConfigImpressao(configPrint);

            try {
                this.sPrintLine(texto);
            } finally {
                this.configPrint.setNegrito(bPreBold);
                this.configPrint.setItalico(bPreItalic);
                this.configPrint.setSublinhado(bPreUnderline);
                this.setConfigImpressao(configPrint);
            }

        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    //==========================================================METODOS PRIVADOS P/ IMPRESSAO DE TEXTO
    private boolean sPrintLine(String szText) throws Exception {

        // Order matters: Init, draw the text, feed the configured blank lines, then Output. Output
        // clears isPrintInit, so the next print runs Init again.
        try {
            this.ImpressoraInit();
            iPrint.DrawStringExt(this.stringConfig, szText);
            this.avancaLinha(this.configPrint.getAvancaLinhas());
            this.ImpressoraOutput();
            return true;
        } catch (GediException e) {
            throw new GediException(e.getErrorCode());
        }
    }
    //==========================================================METODOS PRIVADOS P/ IMPRESSAO DE TEXTO

    //=========================================================METODOS PÚBLICOS P/ IMPRESSAO DE IMAGEM
    public boolean imprimeImagem(String nomeDaImagem) throws GediException {
        // Neither this nor imprimeBarCode calls ImpressoraOutput, so isPrintInit stays true until
        // a later text print runs Output.
        try {
            this.pictureConfig = new GEDI_PRNTR_st_PictureConfig();
            // Alignment, height and width come from configPrint, so setConfigImpressao must have
            // been called before this.
            this.pictureConfig.alignment = GEDI_PRNTR_e_Alignment.valueOf(this.configPrint.getAlinhamento());
            this.pictureConfig.height = this.configPrint.getiHeight();
            this.pictureConfig.width = this.configPrint.getiWidth();
            // Resolves the image by name among this app's drawable resources.
            int id = this.context.getResources().getIdentifier(nomeDaImagem, "drawable", this.context.getPackageName());
            Bitmap logo = BitmapFactory.decodeResource(this.context.getResources(), id);
            this.ImpressoraInit();
            this.iPrint.DrawPictureExt(this.pictureConfig, logo);
            this.avancaLinha(this.configPrint.getAvancaLinhas());
            return true;
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e);
        } catch (GediException e) {
            throw new GediException(e.getErrorCode());
        }
    }

    /**
     * szBarCodeType must be the exact name of a GEDI_PRNTR_e_BarCodeType constant; otherwise
     * valueOf throws IllegalArgumentException, which is rethrown wrapped.
     */
    public boolean imprimeBarCode(String szText, int iHeight, int iWidth, String szBarCodeType) throws GediException {
        try {
            GEDI_PRNTR_st_BarCodeConfig barCodeConfig = new GEDI_PRNTR_st_BarCodeConfig();
            barCodeConfig.barCodeType = GEDI_PRNTR_e_BarCodeType.valueOf(szBarCodeType);
            barCodeConfig.height = iHeight;
            barCodeConfig.width = iWidth;
            this.ImpressoraInit();
            this.iPrint.DrawBarCode(barCodeConfig, szText);
            this.avancaLinha(this.configPrint.getAvancaLinhas());
            return true;
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e);
        } catch (GediException e) {
            throw new GediException(e.getErrorCode());
        }
    }

    /**
     * A zero or negative count does nothing and skips ImpressoraInit; qtd 3 draws three blank
     * lines.
     */
    public void avancaLinha(int qtd) throws GediException {
        if (qtd > 0)
            try {
                this.ImpressoraInit();
                iPrint.DrawBlankLine(qtd);
            } catch (GediException e) {
                throw new GediException(e.getErrorCode());
            }
    }


    public boolean isImpressoraOK() {
        return (this.status.getValue() == 0 ? true : false);
    }

    /**
     * An interrupt during the join restores the thread's interrupt flag and carries on. The CL
     * unit is powered off through both a fresh getCL handle and icl before Init, and this happens
     * only once per Output cycle. If iPrint is still null, nothing happens and no error is raised.
     */
    public void ImpressoraInit() throws GediException {
        try {
            inicioGEDI.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            if (iPrint != null && isPrintInit == false) {
                iGedi.getCL().PowerOff();
                icl.PowerOff();
                iPrint.Init();
                isPrintInit = true;
            }
        } catch (GediException e) {
            e.printStackTrace();
            throw new GediException(e.getErrorCode());
        }
    }

    /**
     * Clearing isPrintInit here makes the next ImpressoraInit call Init again.
     */
    public void ImpressoraOutput() throws GediException {
        try {
            if (iPrint != null) {
                iPrint.Output();
                isPrintInit = false;
            }

        } catch (GediException e) {
            e.printStackTrace();
            throw new GediException(e.getErrorCode());
        }
    }

    //========================================================= MÉTODO PRIVADO P/ IMPRESSAO DE STATUS
    private String traduzStatusImpressora(GEDI_PRNTR_e_Status statusInvertido) {
        // OK keeps the default text, and paper-out and overheat get their own messages; every
        // other status becomes IMPRESSORA_ERRO.
        String s = "IMPRESSORA OK";
        switch (statusInvertido) {
            case OK:
                break;
            case OUT_OF_PAPER:
                s = "IMPRESSORA SEM PAPEL";
                break;
            case OVERHEAT:
                s = "IMPRESSORA SUPERAQUECIDA";
                break;
            default:
                s = IMPRESSORA_ERRO;
                break;
        }
        return (s);
    }
}
