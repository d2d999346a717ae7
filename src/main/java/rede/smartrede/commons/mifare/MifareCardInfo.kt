/*
 * Mifare card metadata, with a factory that builds it from nullable reader values.
 */
package rede.smartrede.commons.mifare

data class MifareCardInfo(
    // Informações de metadados do cartão.
    var category: Int,
    var cardType: Int,
    var cardChannel: Int,
    var serialNumber: List<Byte>,
    var attribute: List<Byte>
) {
    companion object {
        /**
         * Missing ints become 0 and missing arrays become empty lists; arrays are copied via
         * toList(), so later edits to them don't show here.
         */
        fun fromCardReaderInfo(
            category: Int? = null,
            cardType: Int? = null,
            cardChannel: Int? = null,
            serialNumber: ByteArray? = null,
            attribute: ByteArray? = null,
        ): MifareCardInfo {
            return MifareCardInfo(
                category ?: 0,
                cardType ?: 0,
                cardChannel ?: 0,
                serialNumber?.toList() ?: listOf<Byte>(),
                attribute?.toList() ?: listOf<Byte>()
            )
        }
    }
}
