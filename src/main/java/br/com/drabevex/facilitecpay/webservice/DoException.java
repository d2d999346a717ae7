package br.com.drabevex.facilitecpay.webservice;

/**
 * Receives a failure, on the main thread: idMensagem is a string resource id; httpStatus is the
 * server's HTTP status when it answered with an error.
 */
public interface DoException {
    void onException(int idMensagem);

    default void onException(int idMensagem, int httpStatus) {
        onException(idMensagem);
    }
}
