package br.com.drabevex.facilitecpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_PRNTR_e_Alignment;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.IPRNTR;
import br.com.gertec.gedi.structs.GEDI_PRNTR_st_PictureConfig;
import br.com.drabevex.facilitecpay.util.printer.ConfigPrint;
import br.com.drabevex.facilitecpay.util.printer.GertecPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rede.smartrede.commons.callback.IPrinterCallback;
import rede.smartrede.commons.contract.IConnectorPrinter;
import rede.smartrede.commons.contract.ITerminalFunctions;
import rede.smartrede.sdk.api.IRedeSdk;

/**
 * Classe para imprimir PDFs em Base64 nos SmartPOS da Rede
 * Compatível com GPOS700 e L400/N960K
 */
public class SmartPosPdfPrinter {

    private Context context;
    private IPrinterCallback completionCallback;
    private String integrador; // GPOS700-Rede ou L400-Rede ou Rede-N960K

    /**
     * Construtor
     * @param context Contexto da aplicação
     * @param integrador Tipo de integrador (GPOS700-Rede, L400-Rede ou Rede-N960K)
     */
    public SmartPosPdfPrinter(Context context, String integrador) {
        this.context = context;
        this.integrador = integrador;
    }

    /**
     * Define o callback de conclusão da impressão
     */
    public void setCompletionCallback(IPrinterCallback callback) {
        this.completionCallback = callback;
    }

    /**
     * Imprime um PDF em Base64
     * @param base64Pdf String em Base64 do PDF a ser impresso
     * @return true se iniciou com sucesso, false em caso de erro
     */
    public boolean imprimirPdfBase64(String base64Pdf) {
        // Null or empty input, a decode or render failure, or an unknown integrador returns false
        // without calling the completion callback. An invalid Base64 string throws inside decode
        // and is caught below.
        if (base64Pdf == null || base64Pdf.isEmpty()) {
            return false;
        }

        try {
            // Converter PDF em Base64 para Bitmap
            Bitmap bitmap = pdfBytesToBitmap(Base64.decode(base64Pdf, Base64.DEFAULT));

            if (bitmap == null) {
                return false;
            }

            // Imprimir baseado no tipo de integrador
            return imprimirBitmap(bitmap);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Converte a primeira página de um PDF para Bitmap
     */
    private Bitmap pdfBytesToBitmap(byte[] pdfBytes) {
        // Renders only the first page. PdfRenderer needs a file descriptor, so the bytes go
        // through a temporary file in the cache directory.
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page page = null;
        File tempFile = null;
        try {
            // Salvar PDF temporariamente
            tempFile = File.createTempFile("temp_pdf", ".pdf", context.getCacheDir());
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(pdfBytes);
            fos.close();

            // Abrir PDF
            fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);

            if (pdfRenderer.getPageCount() <= 0) {
                return null;
            }

            // Abrir primeira página
            page = pdfRenderer.openPage(0);

            // Criar bitmap
            int imageWidth = 384;
            // Width is fixed at 384 px and height keeps the page's aspect ratio. For example, a
            // 595x842 page gives 384x543.
            int imageHeight = (int) ((float) imageWidth * page.getHeight() / page.getWidth());

            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            // Rendering paints over the existing pixels, so areas the page leaves unpainted stay
            // white.
            bitmap.eraseColor(0xFFFFFFFF); // Fundo branco

            // Renderizar página
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

            return bitmap;

        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Fechar recursos
            if (page != null) {
                page.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                }
            }
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }

    /**
     * Imprime o Bitmap baseado no tipo de integrador
     */
    private boolean imprimirBitmap(Bitmap bitmap) {
        try {
            // The integrador must match exactly, case included. GPOS700 prints through Gertec
            // GEDI; L400 and N960K print through the Rede SDK.
            if ("GPOS700-Rede".equals(integrador)) {
                return imprimirGPOS700(bitmap);
            } else if ("L400-Rede".equals(integrador) || "Rede-N960K".equals(integrador)) {
                return imprimirL400(bitmap);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Imprime em dispositivo GPOS700
     */
    private boolean imprimirGPOS700(Bitmap bitmap) {
        try {
            GertecPrinter printer = new GertecPrinter(context);

            // Configurar impressão
            ConfigPrint configPrint = new ConfigPrint();
            configPrint.setAlinhamento("CENTER");
            // Width 384 matches the width the bitmap was rendered at.
            configPrint.setiWidth(384);
            configPrint.setiHeight(bitmap.getHeight());
            configPrint.setAvancaLinhas(150);

            printer.setConfigImpressao(configPrint);
            // Init, as GertecPrinter prints (it also waits for its GEDI setup)
            printer.ImpressoraInit();

            // Imprimir usando GEDI
            IPRNTR iprntr = GEDI.getInstance(context).getPRNTR();
            GEDI_PRNTR_st_PictureConfig picCfg = new GEDI_PRNTR_st_PictureConfig();
            picCfg.alignment = GEDI_PRNTR_e_Alignment.CENTER;
            picCfg.width = 384;
            picCfg.height = bitmap.getHeight();

            iprntr.DrawPictureExt(picCfg, bitmap);
            // Completion is reported synchronously once Output returns without throwing.
            iprntr.Output();

            // Notificar conclusão
            if (completionCallback != null) {
                completionCallback.onCompleted();
            }

            return true;

        } catch (GediException e) {
            if (completionCallback != null) {
                completionCallback.onError("Erro GEDI: " + e.getErrorCode());
            }
            return false;
        } catch (Exception e) {
            if (completionCallback != null) {
                completionCallback.onError("Erro: " + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Imprime em dispositivo L400 ou N960K
     */
    private boolean imprimirL400(Bitmap bitmap) {
        try {
            // Needs RedeSDKManager.initialize to have run earlier. Otherwise getInstance throws
            // and this returns false without calling the callback.
            IRedeSdk sdk = RedeSDKManager.getInstance().getRedeSdk();
            ITerminalFunctions terminalFunctions = sdk.getTerminalFunctions();

            IConnectorPrinter connectorPrinter = getIConnectorPrinter(terminalFunctions);

            // Imprimir bitmap
            connectorPrinter.printBitmap(bitmap);

            // True only means the bitmap was handed to the printer. The result arrives through the
            // callback.
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The wrapper skips forwarding when completionCallback is null.
     */
    private IConnectorPrinter getIConnectorPrinter(ITerminalFunctions terminalFunctions) {
        IConnectorPrinter connectorPrinter = terminalFunctions.getConnectorPrinter();

        connectorPrinter.setPrinterCallback(new IPrinterCallback() {
            @Override
            public void onError(String errorMessage) {
                if (completionCallback != null) {
                    completionCallback.onError(errorMessage);
                }
            }

            @Override
            public void onCompleted() {
                // Notificar conclusão
                if (completionCallback != null) {
                    completionCallback.onCompleted();
                }
            }
        });
        return connectorPrinter;
    }
}
