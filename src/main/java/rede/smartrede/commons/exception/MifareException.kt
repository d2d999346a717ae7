package rede.smartrede.commons.exception

/**
 * Mifare failures by the terminal library's error code; any other code is UNKNOWN.
 */
enum class MifareException(val code: Int) {
    UNKNOWN(-1),
    DETECT_TIMEOUT(-60),
    WRONG_CARD_TYPE(-61),
    INVALID_KEY(-62),
    NOT_AUTHENTICATED(-63),
    INVALID_SECTOR_NUMBER(-64),
    INVALID_BLOCK_NUMBER(-65),
    INVALID_BLOCK_FORMAT(-66),
    MULTI_CARD_DETECTED(-67);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): MifareException = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
