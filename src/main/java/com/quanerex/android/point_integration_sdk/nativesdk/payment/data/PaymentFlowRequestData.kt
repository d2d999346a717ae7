package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase

/**
 * Used to request a payment in [PaymentFlow.launchPaymentFlow]. It is possible to send the payment method in order to skip the selection screen on Point.
 *
 * @property amount Sale amount.
 * @property description Payment description.
 * @property paymentMethod Payment method of the sale, if filled out, the payment method selection screen is skipped.
 * @property installments Quantity of installments, if paymentMethod is adjusted and it is a credit card, it is necessary to send this property so that Point skips the installments selection screen.
 * @property printOnTerminal If true, it prints the payment receipt. Otherwise, it does not.
 * @property taxes List of [Tax].
 * [subMerchantData] Information concerning the sub merchant. If the intengration working as a marketplace the payment will be allocated to the subMerchant. This property completes the integration_metadata property of the payload.
 * [paymentTransactionMetadata] Transaction metadaa information. This property complete the transaction_metadata property of the payload.
 */
@Deprecated(
    message = "Use PaymentRequestData with launchPaymentFlow(PaymentRequestData, callback).",
    replaceWith = ReplaceWith(
        "PaymentRequestData(" +
            "amount = amount, " +
            "description = description, " +
            "paymentMethod = paymentMethod?.name, " +
            "installments = getInstallmentsForCreditCard(), " +
            "printOnTerminal = printOnTerminal, " +
            "taxes = taxes, " +
            "subMerchantData = subMerchantData, " +
            "paymentTransactionMetadata = paymentTransactionMetadata)",
        "com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData"
    )
)
/**
 * Instances are not immutable, because installments can change through
 * setInstallmentsForCreditCard. Equality and hashing ignore printOnTerminal, subMerchantData and
 * paymentTransactionMetadata.
 */
class PaymentFlowRequestData(
    val amount: Double,
    override val description: String? = "",
    val paymentMethod: PaymentMethod? = null,
    private var installments: Int? = null,
    override val printOnTerminal: Boolean = true,
    val taxes: List<Tax>? = null,
    val subMerchantData: SubMerchantData? = null,
    val paymentTransactionMetadata: PaymentTransactionMetadata? = null
) : PaymentFlowBase {

    /**
     * Read-only view of the private installments, which the setter below may update.
     */
    val installmentsForCreditCard: Int?
        @Deprecated(
            message = "Use PaymentRequestData.installments model.",
            replaceWith = ReplaceWith(
                "installments",
                "com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData"
            )
        )
        get() = installments

    /**
     * Sets the installments only when the payment method is a credit card.
     */
    @Deprecated(
        message = "Use PaymentRequestData.installments model.",
        replaceWith = ReplaceWith(
            "PaymentRequestData(amount = amount, installments = installments)",
            "com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData"
        )
    )
    /**
     * The value is silently dropped unless paymentMethod is CREDIT_CARD, and a null paymentMethod
     * also drops it. Set paymentMethod at construction, because it cannot change later.
     */
    fun setInstallmentsForCreditCard(installments: Int) {
        if (paymentMethod == PaymentMethod.CREDIT_CARD) {
            this.installments = installments
        }
    }

    /**
     * Two requests that differ only in printOnTerminal or the sub merchant or transaction metadata
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFlowRequestData) return false

        return amount == other.amount &&
            description == other.description &&
            paymentMethod == other.paymentMethod &&
            installments == other.installments &&
            taxes == other.taxes
    }

    /**
     * Hashes exactly the fields equals compares, so equal requests share a hash. Because
     * installments can change, a request's hash can change while it is stored in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (installments?.hashCode() ?: 0)
        result = 31 * result + (taxes?.hashCode() ?: 0)
        return result
    }
}
