package br.com.mibeza.api.mifare;

import java.util.Arrays;

/**
 * Class to manipulate data card reader info
 */
public class CardReaderInfo {
    /**
     * The fields never change after construction, but the two byte arrays are kept by reference.
     * The constructor does not copy them and the getters return the same arrays, so a change to
     * one is seen by every holder.
     */
    private final int category;
    private final int cardType;
    private final int cardChannel;
    private final byte[] serialNum;
    private final byte[] attribute;
    
    /**
     * CardReaderInfo constructor method.
     *
     * @param category category of device.
     * @param cardType type of card detected.
     * @param cardChannel channel of card.
     * @param serialNum serialNum of card.
     * @param attribute attribute of card reader.
     */
    public CardReaderInfo(int category, int cardType, int cardChannel, byte[] serialNum, byte[] attribute) {
        this.category = category;
        this.cardType = cardType;
        this.cardChannel = cardChannel;
        this.serialNum = serialNum;
        this.attribute = attribute;
    }

    /**
     *@return a integer with the category.
     */
    public int getCategory() {
        return category;
    }

    /**
     *@return a integer with cardType.
     */
    public int getCardType() {
        return cardType;
    }

    /**
     *@return a integer with value of cardChannel.
     */
    public int getCardChannel() {
        return cardChannel;
    }
    /**
     *@return a array of byte of card serial.
     */
    public byte[] getSerialNum() {
        return serialNum;
    }

    /**
     *@return a array of byte with info of card reader.
     */
    public byte[] getAttribute() {
        return attribute;
    }

    /**
     *@return a info of CardReaderInfo.
     */
    @Override
    public String toString() {
        // Arrays.toString prints the bytes as signed decimals, or "null" when an array is null.
        return "CardReaderInfo{" +
                "category=" + category +
                ", cardType=" + cardType +
                ", cardChannel=" + cardChannel +
                ", serialNum=" + Arrays.toString(serialNum) +
                ", attribute=" + Arrays.toString(attribute) +
                '}';
    }
}
