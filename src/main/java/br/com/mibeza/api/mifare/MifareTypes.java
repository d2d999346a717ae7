package br.com.mibeza.api.mifare;

/**
 * Key of the sector trailer used by authenticateSector: TypeA is key A, TypeB is key B.
 */
public enum MifareTypes {
    TypeA,
    TypeB
}
