package br.com.mibeza.api.mifare;

/**
 * Result of detectCards: the card found, or a MifareError code.
 */
public interface MifareCardCallback {

    void onSuccess(CardReaderInfo cardReaderInfo);

    void onError(int errorCode);
}
