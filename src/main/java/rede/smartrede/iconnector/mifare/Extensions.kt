/*
 * Converts the SDK's Mifare key type A or B to the library's MifareTypes value.
 */
package rede.smartrede.iconnector.mifare

import br.com.mibeza.api.mifare.MifareTypes
import rede.smartrede.commons.mifare.MifareKeyType

fun MifareKeyType.toMifareObject(): MifareTypes = when (this) {
    MifareKeyType.A -> MifareTypes.TypeA
    MifareKeyType.B -> MifareTypes.TypeB
}
