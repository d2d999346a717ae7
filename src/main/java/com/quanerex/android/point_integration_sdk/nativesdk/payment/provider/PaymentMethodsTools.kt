package com.quanerex.android.point_integration_sdk.nativesdk.payment.provider

import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.MPResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod

/**
 * Interface to get payment methods
 */
interface PaymentMethodsTools {

    /**
     * Gets a list of Point's payment methods
     *
     * @param callback function with [MPResponse] generic with a list of [PaymentMethod]
     */
    @Deprecated(
        "Use getPaymentMethodsList(callback). The PaymentMethod enum is scheduled for " +
            "removal. The new function returns canonical site-agnostic payment method ids as " +
            "plain strings (e.g. \"voucher\" instead of VOUCHER_CARD on MLB and " +
            "FEEDING_VOUCHER_LIST on MLC).",
        ReplaceWith("getPaymentMethodsList(callback)"),
    )
    /**
     * Returns enum constants whose ids differ per site, such as VOUCHER_CARD versus
     * FEEDING_VOUCHER_LIST. The replacement gives one canonical string per method, so callers
     * matching on enum constants must move to string comparison.
     */
    fun getPaymentMethods(callback: (MPResponse<List<PaymentMethod>>) -> Unit)

    /**
     * Gets the list of payment method identifiers, using canonical, site-agnostic
     * string ids (e.g. "voucher").
     *
     * Use this in place of [getPaymentMethods] to receive ids as plain strings rather than
     * the [PaymentMethod] enum, which is scheduled for removal.
     *
     * @param callback function with [MPResponse] generic containing the list of payment
     * method identifiers
     */
    fun getPaymentMethodsList(callback: (MPResponse<List<String>>) -> Unit)
}
