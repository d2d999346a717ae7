package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

/**
 * Payer condition select by IVA options.
 *
 */
enum class PayerCondition(internal val id: String) {
    /**
     * Service exempt from IVA payer condition.
     */
    PAYMENT_EXEMPT_IVA("BOLETA_EX"),

    /**
     * Subject to IVA payer condition
     */
    PAYMENT_TAXABLE_IVA("BOLETA_AF");

    internal companion object {
        /**
         * Matches the constant name, not id, ignoring case. Returns null when no constant matches.
         */
        fun fromString(value: String) =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
