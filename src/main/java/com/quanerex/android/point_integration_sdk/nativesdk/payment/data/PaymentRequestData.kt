package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase
import java.math.BigDecimal

/**
 * Data class that contains all the information needed to launch a payment flow.
 * DO NOT FORGET: PaymentRequestData amount needs a BigDecimal with the exact amount
 *
 * amount -> The amount of the payment // DO NOT FORGET PaymentRequestData amount needs a BigDecimal with exact amount
 * description -> The description of the payment (optional)
 * paymentMethod -> The payment method to use (optional)
 * installments -> The number of installments to use (optional)
 * printOnTerminal -> Whether to print the payment on the terminal (optional) (default: true)
 * taxes -> The taxes to apply (optional)
 * subMerchantData -> Sub-merchant data (optional)
 * paymentTransactionMetadata -> The predefined metadata to add to the payment transaction (optional)
 */
class PaymentRequestData private constructor(
    val amount: BigDecimal,
    override val description: String? = "",
    val paymentMethod: String? = null,
    val installments: Int? = null,
    override val printOnTerminal: Boolean = true,
    val taxes: List<Tax>? = null,
    val subMerchantData: SubMerchantData? = null,
    val paymentTransactionMetadata: PaymentTransactionMetadata? = null
) : PaymentFlowBase {

    /**
     * Builder for PaymentRequestData class.
     *
     * @property amount -> The amount of the payment // DO NOT FORGET PaymentRequestData amount needs a BigDecimal with exact amount
     */
    class Builder(private val amount: BigDecimal) {
        /**
         * These defaults match the constructor's. The constructor is private, so its own defaults
         * are never used and these builder values decide what an instance gets.
         */
        private var description: String? = ""
        private var paymentMethod: String? = null
        private var installments: Int? = null
        /**
         * Printing stays on unless setPrintOnTerminal(false) is called.
         */
        private var printOnTerminal: Boolean = true
        /**
         * The list reference is stored as given and passed to the instance without a copy, so
         * later changes by the caller show through.
         */
        private var taxes: List<Tax>? = null
        private var subMerchantData: SubMerchantData? = null
        private var paymentTransactionMetadata: PaymentTransactionMetadata? = null

        /**
         * Sets the description of the payment.
         *
         * @param description -> The description of the payment
         * @return The builder instance
         */
        fun setDescription(description: String?) = apply {
            // Passing null stores null, not the empty-string default, and build() forwards it as
            // is.
            this.description = description
        }

        /**
         * Sets the payment method to use.
         *
         * @param paymentMethod -> The payment method to use
         * @return The builder instance
         */
        fun setPaymentMethod(paymentMethod: String?) = apply {
            this.paymentMethod = paymentMethod
        }

        /**
         * Sets the number of installments to use.
         *
         * @param installments -> The number of installments
         * @return The builder instance
         */
        fun setInstallments(installments: Int?) = apply {
            // There is no range check, so null, zero or negative counts reach the instance
            // unchanged.
            this.installments = installments
        }

        /**
         * Sets whether to print the payment on the terminal.
         *
         * @param printOnTerminal -> Whether to print the payment on the terminal
         * @return The builder instance
         */
        fun setPrintOnTerminal(printOnTerminal: Boolean) = apply {
            this.printOnTerminal = printOnTerminal
        }

        /**
         * Sets the taxes to apply.
         *
         * @param taxes -> The taxes to apply
         * @return The builder instance
         */
        fun setTaxes(taxes: List<Tax>?) = apply {
            this.taxes = taxes
        }

        /**
         * Sets the sub-merchant data.
         *
         * @param subMerchantData -> Sub-merchant data to add to the payment
         * @return The builder instance
         */
        fun setSubMerchantData(subMerchantData: SubMerchantData?) = apply {
            this.subMerchantData = subMerchantData
        }

        /**
         * Null clears any metadata set earlier; as with every setter, the last call wins.
         */
        fun setPaymentTransactionMetadata(paymentTransactionMetadata: PaymentTransactionMetadata?) = apply {
            this.paymentTransactionMetadata = paymentTransactionMetadata
        }
        /**
         * Builds the PaymentRequestData class.
         */
        fun build() =
                PaymentRequestData(amount, description, paymentMethod, installments, printOnTerminal, taxes, subMerchantData, paymentTransactionMetadata)
    }

    companion object {

        /**
         * Creates a new builder for the PaymentRequestData class.
         */
        @JvmStatic
        fun builder(amount: BigDecimal) = Builder(amount)
    }
}
