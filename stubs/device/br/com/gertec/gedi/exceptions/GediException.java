package br.com.gertec.gedi.exceptions;

/** Stand-in for the Gertec GEDI device library: a device error with its code. */
public class GediException extends Exception {

    private final int errorCode;

    public GediException(int errorCode) {
        super("GEDI erro " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
