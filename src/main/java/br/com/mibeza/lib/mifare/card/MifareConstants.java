package br.com.mibeza.lib.mifare.card;

public class MifareConstants {

    /**
     * Card reader detect mode
     */
    public static final class CardReaderDetectMode {
        /**
         * for single detection.
         */
        public static final int M = 'M';
        /**
         * for multiple detection.
         */
        public static final int N = 'N';
        /**
         * for all types of cards detection.
         */
        public static final int X = 'X';
    }

    /**
     * Mifare card authentication type
     */
    public static final class AuthType {
        /**
         * for classic 1k or 4k only.
         */
        public static final int CLASSIC_A = 'A';
        /**
         * for classic 1k or 4k only.
         */
        public static final int CLASSIC_B = 'B';
        /**
         * for plus sl1 only.
         */
        public static final int T_DES = 'T';
        /**
         * for plus sl3 only.
         */
        public static final int AES = 'S';
    }

    /**
     * card Type
     */
    public static final class CardType {
        /**
         * invalid card type, means no card detected.
         */
        public static final int NONE = 0;
        /**
         * support 1K, 4K and Mini
         */
        public static final int MIFARE_CLASSIC = 1 << 1;
        /**
         * Mifare Ultralight card
         */
        public static final int MIFARE_ULTRALIGHT = 1 << 0;
        /**
         * to be compatible with mifare classic family, have three security level
         */
        public static final int MIFARE_PLUS = 1 << 2;
        /**
         * Mifare DESFire card
         */
        public static final int MIFARE_DESFIRE = 1 << 3;
    }

    /**
     * operate block type
     */
    public static final class OperateBlockType {
        /**
         * only for mifare classic.
         */
        public static final int ADD = '+';
        /**
         * only for mifare classic.
         */
        public static final int SUBSTRACT = '-';
        /**
         * only for mifare classic.
         */
        public static final int TRANSFER = '>';

    }

    /**
     * card technology
     */
    public static final class CardTechnology {
        public static final int MIFARE = 98;
        public static final int ISO14443 = 99;
        public static final int COMBO = 100;
    }

}
