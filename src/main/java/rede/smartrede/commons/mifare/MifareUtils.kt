package rede.smartrede.commons.mifare

import java.io.IOException

object MifareUtils {

    /**
     * Parse a valid 32 characters Hexadecimal string into ByteArray
     *
     * @return 16-byte array; pairs that are not valid hexadecimal become -1.
     */
    fun String.parseToHex(): ByteArray {
        val hex = ByteArray(16)

        // At most 32 characters are read, and short input leaves the trailing bytes 0. "FF" also
        // gives -1.
        this.substring(0, this.length.coerceAtMost(32)).chunked(2).forEachIndexed() { index, i ->
            hex[index] = i.toIntOrNull(16)?.toByte() ?: -1
        }

        return hex
    }

    @Throws(IOException::class)
    fun ByteArray.toHexString(): String {
        return joinToString("") { "%02x".format(it) }
            .uppercase()
    }
}
