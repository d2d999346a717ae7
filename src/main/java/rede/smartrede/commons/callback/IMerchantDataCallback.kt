/*
 * Reports merchant data as a MerchantData value, or an error message.
 */
package rede.smartrede.commons.callback

import rede.smartrede.commons.MerchantData

interface IMerchantDataCallback {
    fun onMerchantDataReceived(merchantData: MerchantData)
    fun onMerchantDataError(errorMessage: String)
}
