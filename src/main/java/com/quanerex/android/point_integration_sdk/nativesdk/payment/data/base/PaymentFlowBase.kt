package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base

/**
 * Payment flow without amount
 *
 * @property description The payment flow description
 * @property printOnTerminal Set it to true to print the payment receipt on the terminal
 */
interface PaymentFlowBase {
    /**
     * Implementers supply both values; this interface carries no amount.
     */
    val description: String?
    val printOnTerminal: Boolean
}
