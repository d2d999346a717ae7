/*
 * Holds six merchant text fields as one immutable value that implements Serializable.
 */
package rede.smartrede.commons

import java.io.Serializable

data class MerchantData(
    val pv: String,
    val logicalNumber: String,
    val companyName: String,
    val cnpj: String,
    val city: String,
    val address: String
) : Serializable
