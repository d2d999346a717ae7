package br.com.mibeza.lib.mifare;

public class MifareError {

    public static final int MIFARE_WRONG_CARD_TYPE = -61;
    public static final int MIFARE_DETECT_TIMEOUT = -60;

    public static final int MIFARE_INVALID_KEY = -62;
    public static final int MIFARE_NOT_AUTHENTICATED = -63;
    public static final int MIFARE_INVALID_SECTOR_NUMBER = -64;
    public static final int MIFARE_INVALID_BLOCK_NUMBER = -65;
    public static final int MIFARE_INVALID_BLOCK_FORMAT = -66;

    public static final int MIFARE_MULTI_CARD_DETECTED = -67;

    /**
     * These Philips codes occupy 0xFF34 to 0xFF38, above every RET_RF code, and are not listed in
     * numeric order.
     */
    public static final int PHILIPS_MIFARE_ERR_CRC = 0xFF35;
    public static final int PHILIPS_MIFARE_ERR_REJECT = 0xFF34;
    public static final int PHILIPS_MIFARE_ERR_AUTHEN = 0xFF36;
    public static final int PHILIPS_MIFARE_ERR_COMM = 0xFF37;
    public static final int PHILIPS_MIFARE_ERR_NACK = 0xFF38;


    /**
     * Command errors run from 0xF317 to 0xF31B, detection errors from 0xF37A to 0xF37F, and common
     * errors mostly from 0xF433 to 0xF447.
     */
    public static final int RET_RF_CMD_ERR_PROTOCOL = 0xF317;  // communication protocol error
    public static final int RET_RF_CMD_ERR_TX = 0xF318;  // transmission time out
    public static final int RET_RF_CMD_ERR_NO_CARD = 0xF319;  // no card detected
    public static final int RET_RF_CMD_ERR_NO_POWER = 0xF31A;  // contactless module is not power
    public static final int RET_RF_CMD_ERR_INVALID_PARAM = 0xF31B;  // invalid param

    // detection error
    public static final int RET_RF_DET_ERR_PROTOCOL = 0xF37A;  // communication protocol error
    public static final int RET_RF_DET_ERR_ACT = 0xF37B;  // contactless active error
    public static final int RET_RF_DET_ERR_MULTIPLE_CARDS = 0xF37C;  // multiple cards detected
    public static final int RET_RF_DET_ERR_NO_CARD = 0xF37D;  // no card detected
    public static final int RET_RF_DET_ERR_NO_POWER = 0xF37E;  // contactless module is not power
    public static final int RET_RF_DET_ERR_INVALID_PARAM = 0xF37F;  // invalid param

    // common error code for reader card
    public static final int RET_RF_ERR_DES_VAL = 0xF434;  // desfire value error
    public static final int RET_RF_ERR_NOT_ALLOWED = 0xF433;  // transferring to specified block is not allowed
    public static final int RET_RF_ERR_FAILED = 0xF43A;  //command execute failed
    public static final int RET_RF_ERR_FRAMING = 0xF436;  // framing error on RF lower layer
    public static final int RET_RF_ERR_PARITY = 0xF435;//  parity error on RF lower layer
    public static final int RET_RF_ERR_CRC = 0xF437;// crc error on RF lower layer
    public static final int RET_RF_ERR_FIFO = 0xF438;//  fifo register error on RF lower layer
    public static final int RET_RF_ERR_OVERFLOW = 0xF43B;//  RF lower layer device overflow
    public static final int RET_RF_ERR_STATUS = 0xF43C;//  RF lower layer device status error
    public static final int RET_RF_ERR_VAL = 0xF43E;// value type error, general error
    public static final int RET_RF_ERR_AUTH = 0xF440;//  auth keys error, it is connected with rc500
    public static final int RET_RF_ERR_NO_AUTH = 0xF43F;//  did not auth before a/c a/b command has been executed
    public static final int RET_RF_ERR_COLLERR = 0xF439;//  collision in rc500 hardware
    public static final int RET_RF_ERR_PROTOCOL = 0xF442;//  invalid protocol number
    public static final int RET_RF_ERR_TRANSMIT = 0xF441;//  transmit command failed
    public static final int RET_RF_ERR_TIMEOUT = 0xF443;//  command execute timeout
    /**
     * This value, 0xF3E4, lies outside the 0xF433 to 0xF447 block of common errors, so a range
     * test over that block misses it.
     */
    public static final int RET_RF_ERR_CHIP_ABNORMAL = 0xF3E4;// card chip is abnormal
    public static final int RET_RF_ERR_MULTI_CARD = 0xF444;//  multiple cards detected
    public static final int RET_RF_ERR_NOT_ACT = 0xF445;//  contactless module is not activated
    /**
     * reader is not opened
     */
    public static final int RET_RF_ERR_NO_OPEN = 0XF446;
    /**
     * parameter error
     */
    public static final int RET_RF_ERR_PARAM = 0XF447;
}
