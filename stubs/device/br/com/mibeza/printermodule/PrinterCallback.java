package br.com.mibeza.printermodule;

/**
 * Stand-in for the terminal printer library's callback: one onComplete or onError per print
 * command.
 */
public interface PrinterCallback {

    void onRealLength(double realLength, double paperLength);

    void onError(int resultCode, String message);

    void onComplete();
}
