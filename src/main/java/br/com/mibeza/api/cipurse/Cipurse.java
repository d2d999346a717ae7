package br.com.mibeza.api.cipurse;

/**
 * Reader access for Cipurse cards. CipurseImpl opens the reader in enableReaderForDirectChip and
 * closes it in powerOff, returning 0 when a card is found and -1 on timeout.
 */
public abstract class Cipurse {

    /**
     * Check Cipurse card detection.
     *
     * @param timeout in seconds to perform detect exposed contact card.
     * @return value of card detection operation.
     */
    public abstract int enableReaderForDirectChip(int timeout);

    /**
     * Send data using APDU protocol
     *
     * @param cmd command to send to the card.
     * @return the cards response.
     */
    public abstract String transmitApdu(String cmd);

    /**
     * Call power off.
     */
    public abstract void powerOff();

}
