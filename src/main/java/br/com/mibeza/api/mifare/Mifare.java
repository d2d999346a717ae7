package br.com.mibeza.api.mifare;

/**
 * authenticateSector relies on the card type and serial saved by the last detectCards, so
 * detection comes first. sector and block are given as bytes and turned into an absolute block
 * number by the implementation. readBlock fills the caller's resp array and returns only a status.
 * detectCards reports through the callback, and in MifareImpl it blocks the caller for up to 60
 * seconds, so cancelDetection has to be called from another thread. detectInfo returns its own
 * result codes rather than a card object.
 */
public abstract class Mifare {

    /**
     * Enable connection with card reader
     *
     * @return return an integer result of activate card reader.
     */
    public abstract int activateCard();

    /**
     * Validate the key password to read card.
     *
     * @param mifareType type of card detected by detect cards method.
     * @param password the password to manipulate card.
     * @param sector sector of card to authenticate.
     * @return the integer value result of mensagem.
     */
    public abstract int authenticateSector(MifareTypes mifareType,  byte[] password, byte sector);

	/**
	 * Detect a card when it is placed in service. Returns an instance of
	 * class CardReaderInfo through the callback. Execute the method in
	 * another thread.
	 *
	 *@param mifareCardCallback return the calling thread of application.
	 */
    public abstract void detectCards(MifareCardCallback mifareCardCallback);

    /**
     * Detect info of NFC chip present in card of transport and Cipurse type.
     *
     * @param timeoutSeconds maximum time to search the card.
     */
    public abstract int detectInfo(int timeoutSeconds);

    /**
     * Decrement a value in block of card detected by the detect cards method.
     *
     * @param sector sector of card detected by detectCards method.
     * @param block block of card.
     * @param value value to manipulate card block.
     * @return the integer value result of mensagem.
     */
    public abstract int decrementValue(byte sector, byte block, byte value);

    /**
     * Increment a value in block of card detected by the detect cards method.
     *
     * @param sector sector of card detected by detectCards method.
     * @param block block of card.
     * @param value value to manipulate card block.
     * @return the integer value result of mensagem.
     */
    public abstract int incrementValue(byte sector, byte block, byte value);

    /**
     * Close field communication with device.
     */
    public abstract void powerOff();

    /**
     * Read informations in card block detected by detectCards command.
     *
     * @param sector sector of card detected by detectCards method.
     * @param block block of card.
     * @param resp the response of command.
     * @return the integer result of mensagem.
     */
    public abstract int readBlock(byte sector, byte block, byte[] resp);

    /**
     * Restore data in card detected by detectCards command.
     *
     * @param srcBlock the origin block to be restored to dstBlock.
     * @param dstBlock the destination block to back up srcBlock.
     * @param sector sector of card detected by detectCards method.
     * @return the value backup.
     */
    public abstract int restoreBlock(byte sector, byte srcBlock, byte dstBlock);

    /**
     * Backup data from card detected in detectCards command.
     *
     * @param sector sector of card detected by detectCards method.
     * @param srcBlock the origin block to be backup.
     * @param dstBlock the destination block to received srcBlock data.
     * @return the integer result of backup card.
     */
    public abstract int backupBlock(byte sector, byte srcBlock, byte dstBlock);

    /**
     * Write data in card block detected by detectCards command.
     *
     * @param sector sector of card detected by detectCards method.
     * @param block block of card.
     * @param in data to write in card detected by detectCards command.
     * @return the integer result of mensagem.
     */
    public abstract int writeBlock(byte sector, byte block, byte[] in);

    /**
     * Cancel card detection.
     */
    public abstract void cancelDetection();
}
