package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName

/**
 * Represents the payment method used in a payment transaction.
 */
@Deprecated(
    message = "Use canonical site-agnostic payment method ids as plain strings. " +
        "This enum is paired with the deprecated launchPaymentFlow(PaymentFlowRequestData, ...) and " +
        "getPaymentMethods(callback) overloads. Replace with the new String-based APIs exposed by " +
        "PaymentFlow.launchPaymentFlow(PaymentRequestData, ...) and " +
        "PaymentMethodsTools.getPaymentMethodsList(callback)."
)
/**
 * When Gson reads JSON, it accepts both the SerializedName value and its alternates, but it always
 * writes the value. fromString uses the map below instead, so both places must list the same ids.
 */
enum class PaymentMethod {
    /**
     * Represents payment using the point (debit or a credit card).
     */
    @SerializedName(value = PaymentMethod.POINT_VALUE) POINT,

    /**
     * Represents payment using a credit card.
     */
    @SerializedName(
        value = PaymentMethod.CREDIT_CARD_VALUE,
        alternate = [PaymentMethod.CREDIT_CARD_ALTERNATE_VALUE]
    )
    CREDIT_CARD,

    /**
     * Represents payment using a debit card.
     */
    @SerializedName(
        value = PaymentMethod.DEBIT_CARD_VALUE,
        alternate = [PaymentMethod.DEBIT_CARD_ALTERNATE_VALUE]
    )
    DEBIT_CARD,

    /**
     * Represents payment using a prepaid card.
     */
    @SerializedName(
        value = PaymentMethod.PREPAID_CARD_VALUE,
        alternate = [PaymentMethod.PREPAID_CARD_ALTERNATE_VALUE]
    )
    PREPAID_CARD,

    /**
     * Represents payment using qr.
     */
    @SerializedName(value = PaymentMethod.QR_VALUE) QR,

    /**
     * Represents payment using a voucher card.
     */
    @SerializedName(
        value = PaymentMethod.VOUCHER_CARD_VALUE,
        alternate = [
            PaymentMethod.VOUCHER_CARD_ALTERNATE_VALUE,
            PaymentMethod.VOUCHER_PAYMENT_ALTERNATE_VALUE
        ]
    )
    VOUCHER_CARD,

    /**
     * Represents payment using link generated.
     */
    @SerializedName(
        value = PaymentMethod.LINK_VALUE,
        alternate = [PaymentMethod.LINK_ALTERNATE_VALUE]
    )
    LINK,

    /**
     * Represents payment using cash.
     */
    @SerializedName(
        value = PaymentMethod.CASH_VALUE,
        alternate = [PaymentMethod.CASH_ALTERNATE_VALUE]
    )
    CASH,

    /**
     * Fallback value used for unrecognized or undefined payment methods.
     */
    @SerializedName(value = PaymentMethod.UNDEFINED_VALUE) UNDEFINED,

    /**
     * Represents payment using the feeding voucher list.
     */
    @SerializedName(
        value = PaymentMethod.FEEDING_VOUCHER_LIST_VALUE,
        alternate = [PaymentMethod.FEEDING_VOUCHER_ALTERNATE_VALUE]
    )
    FEEDING_VOUCHER_LIST;

    /**
     * These must stay const, because the SerializedName annotations above reference them.
     */
    companion object {
        const val POINT_VALUE = "point"
        const val CREDIT_CARD_VALUE = "credit_card"
        const val CREDIT_CARD_ALTERNATE_VALUE = "credit"
        const val DEBIT_CARD_VALUE = "debit_card"
        const val DEBIT_CARD_ALTERNATE_VALUE = "debit"
        const val PREPAID_CARD_VALUE = "prepaid_card"
        const val PREPAID_CARD_ALTERNATE_VALUE = "prepaid"
        const val QR_VALUE = "qr"
        const val VOUCHER_CARD_VALUE = "voucher_card"
        const val VOUCHER_CARD_ALTERNATE_VALUE = "voucher"
        const val VOUCHER_PAYMENT_ALTERNATE_VALUE = "voucher_payment"
        const val LINK_VALUE = "link"
        const val LINK_ALTERNATE_VALUE = "link_payment"
        const val CASH_VALUE = "cash"
        const val CASH_ALTERNATE_VALUE = "cash_payment"
        const val FEEDING_VOUCHER_LIST_VALUE = "feeding_voucher_list"
        const val FEEDING_VOUCHER_ALTERNATE_VALUE = "feeding_voucher"
        const val UNDEFINED_VALUE = "undefined"

        /** Maps canonical ids and their aliases to enum values. */
        private fun getPaymentMethodsMap(): Map<String, PaymentMethod> = buildMap {
            put(POINT_VALUE, POINT)

            // Credit card aliases
            listOf(CREDIT_CARD_VALUE, CREDIT_CARD_ALTERNATE_VALUE).forEach {
                put(it, CREDIT_CARD)
            }

            // Debit card aliases
            listOf(DEBIT_CARD_VALUE, DEBIT_CARD_ALTERNATE_VALUE).forEach {
                put(it, DEBIT_CARD)
            }

            // Prepaid card aliases
            listOf(PREPAID_CARD_VALUE, PREPAID_CARD_ALTERNATE_VALUE).forEach {
                put(it, PREPAID_CARD)
            }

            put(QR_VALUE, QR)

            // Voucher card aliases and common voucher payment spelling
            listOf(
                VOUCHER_CARD_VALUE,
                VOUCHER_CARD_ALTERNATE_VALUE,
                VOUCHER_PAYMENT_ALTERNATE_VALUE
            ).forEach {
                put(it, VOUCHER_CARD)
            }

            // Link aliases
            listOf(LINK_VALUE, LINK_ALTERNATE_VALUE).forEach {
                put(it, LINK)
            }

            // Cash aliases
            listOf(CASH_VALUE, CASH_ALTERNATE_VALUE).forEach {
                put(it, CASH)
            }

            // Feeding voucher aliases
            listOf(FEEDING_VOUCHER_LIST_VALUE, FEEDING_VOUCHER_ALTERNATE_VALUE).forEach {
                put(it, FEEDING_VOUCHER_LIST)
            }

            // An explicit entry, so "undefined" resolves through the map without the name
            // fallback.
            put(UNDEFINED_VALUE, UNDEFINED)
        }

        /**
         * Converts a string to its corresponding PaymentMethod enum value.
         *
         * @param value The string to convert to a PaymentMethod.
         * @return The PaymentMethod corresponding to the string, or UNDEFINED if no match is found.
         */
        fun fromString(value: String): PaymentMethod {
            // All map keys are lowercase, so this normalization is required. For example, " Credit
            // " becomes "credit" and resolves to CREDIT_CARD.
            val sanitized = value.trim().lowercase()
            // The map, including aliases, is checked first, then constant names. Anything else
            // becomes UNDEFINED, so the result is never null. The map is rebuilt on every call.
            return getPaymentMethodsMap()[sanitized]
                ?: findByEnumName(sanitized)
                ?: UNDEFINED
        }

        /**
         * valueOf throws for unknown names, and runCatching turns that into null. For example,
         * "qr" becomes "QR" and matches.
         */
        private fun findByEnumName(value: String): PaymentMethod? =
            runCatching { PaymentMethod.valueOf(value.uppercase()) }.getOrNull()
    }
}
