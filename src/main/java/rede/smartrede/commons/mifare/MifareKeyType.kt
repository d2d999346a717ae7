package rede.smartrede.commons.mifare

/**
 * Which key of the sector trailer authenticates a Mifare Classic sector.
 */
enum class MifareKeyType {
    A, B
}
