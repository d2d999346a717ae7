/*
 * Checks a payment request before it proceeds and throws a specific exception for the first rule
 * that fails. validate accepts only PaymentFlowRequestData, then runs the checks in a fixed order:
 * amount decimals, amount limit, external reference, description, payment method, taxes, credit
 * card installments, and finally the sub-merchant permission audit. The limit, payment method and
 * tax checks call use cases inside withContext on secondaryDispatcher. The other checks run on the
 * caller's context. Most nullable fields skip their check when null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.impl

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.Tax
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateLimitAmountUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidatePaymentMethodUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase.ValidateTaxesUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.payment.validator.PaymentDataValidator
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalAmountDecimalsException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalAmountException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalExternalReferenceException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalParamDescriptionException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalParamInstallmentException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalPaymentMethodException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalTaxException
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The use-case calls run on secondaryDispatcher, which defaults to Dispatchers.IO, so the caller's
 * dispatcher is not used for them.
 */
internal class PaymentDataValidatorImpl(
    private val validateLimitAmountUseCase: ValidateLimitAmountUseCase,
    private val validatePaymentMethodUseCase: ValidatePaymentMethodUseCase,
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver,
    private val validateTaxesUseCase: ValidateTaxesUseCase,
    private val secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PaymentDataValidator {

    override suspend fun validate(paymentFlowData: PaymentFlowBase) {
        // Any other PaymentFlowBase subtype makes require throw IllegalArgumentException with this
        // message. After this line the parameter is smart-cast to PaymentFlowRequestData.
        require(paymentFlowData is PaymentFlowRequestData) { UNSUPPORTED_PAYMENT_FLOW_DATA }
        validateRequestData(paymentFlowRequestData = paymentFlowData)
    }

    private suspend fun validateLimitAmount(amount: Double) {
        // A false result from the limit use case becomes IllegalAmountException.
        if (!withContext(secondaryDispatcher) { isLimitAmount(amount) }) {
            throw IllegalAmountException(MESSAGE_ERROR_INVALID_AMOUNT)
        }
    }

    private suspend fun isLimitAmount(amount: Double) = validateLimitAmountUseCase(amount)

    private suspend fun paymentMethodValidation(paymentMethod: String) {
        if (!withContext(
            secondaryDispatcher) { validatePaymentMethodUseCase(paymentMethod) }) {
            // The %s receives the enum name, so CREDIT_CARD yields "...PAYMENT METHOD:
            // CREDIT_CARD".
            throw IllegalPaymentMethodException(MESSAGE_ERROR_INVALID_PAYMENT_METHOD.format(paymentMethod))
        }
    }

    /**
     * Each check throws on failure, so later checks never run once one fails, and the sub-merchant
     * audit runs only after every other check passes. A null paymentTransactionMetadata is treated
     * the same as a missing external reference.
     */
    private suspend fun validateRequestData(paymentFlowRequestData: PaymentFlowRequestData) {
        with(paymentFlowRequestData) {
            validateAmountDecimals(amount)
            validateLimitAmount(amount)
            validateExternalReference(paymentTransactionMetadata?.externalReference)
            validateDescription(description, paymentTransactionMetadata?.externalReference)
            validatePaymentMethod(paymentMethod)
            validateTaxes(taxes)
            validateCreditCardInstallment(paymentMethod, installmentsForCreditCard)
            validateSubMerchantEnabled(paymentFlowRequestData)
        }
    }

    private fun validateAmountDecimals(amount: Double) {
        // BigDecimal.valueOf goes through Double.toString, and stripping zeros ignores padding.
        // For example, 10.50 gives scale 1 and passes, 10.005 gives scale 3 and fails, and 100.0
        // becomes 1E+2 with scale -2 and passes.
        if (BigDecimal.valueOf(amount).stripTrailingZeros().scale() > MAX_DECIMAL_PLACES) {
            throw IllegalAmountDecimalsException(MESSAGE_ERROR_INVALID_AMOUNT_DECIMALS)
        }
    }

    private fun validateExternalReference(externalReference: String?) {
        if (externalReference != null) {
            // The string must be 1 to 64 ASCII letters, digits, underscores or hyphens. An empty
            // string therefore fails, while a null reference is not checked.
            if (!EXTERNAL_REFERENCE_REGEX.matches(externalReference)) {
                throw IllegalExternalReferenceException(MESSAGE_ERROR_INVALID_EXTERNAL_REFERENCE)
            }
        }
    }

    private fun validateDescription(description: String?, externalReference: String?) {
        // The description is checked only when the external reference is null or empty. If a
        // reference is present, any description is accepted here.
        if (externalReference.isNullOrEmpty()) {
            if (description != null) {
                if (!DESCRIPTION_REGEX.matches(description)) {
                    throw IllegalParamDescriptionException(MESSAGE_ERROR_INVALID_DESCRIPTION)
                }
            }
        }
    }

    private suspend fun validatePaymentMethod(paymentMethod: PaymentMethod?) {
        paymentMethod?.let {
            // The use case receives the enum constant's name as a String, not the enum itself.
            paymentMethodValidation(paymentMethod.name)
        }
    }

    private suspend fun validateTaxes(taxes: List<Tax>?) {
        if (taxes != null) {
            // A list with more than one tax is rejected before the use case is called. An empty
            // list still goes to the use case.
            if (taxes.size > 1) {
                throw IllegalTaxException(MESSAGE_ERROR_INVALID_TAXES)
            }
            if (!withContext(secondaryDispatcher) {
                validateTaxesUseCase(taxes)
            }) {
                // The message embeds the list's toString, for example "[...]" holding the single
                // tax.
                throw IllegalTaxException(MESSAGE_ERROR_INVALID_PAYER_CONDITION.format(taxes))
            }
        }
    }

    private fun validateCreditCardInstallment(paymentMethod: PaymentMethod?, installments: Int?) {
        if (paymentMethod != null) {
            // Only CREDIT_CARD with an installment count of 0 or below is rejected. Null
            // installments pass, and other payment methods are not checked.
            if (paymentMethod == PaymentMethod.CREDIT_CARD && installments != null && installments < 1) {
                throw IllegalParamInstallmentException(MESSAGE_ERROR_PARAM_INSTALLMENT.format(paymentMethod))
            }
        }
    }

    private fun validateSubMerchantEnabled(paymentFlowRequestData: PaymentFlowRequestData) {
        // This delegates the whole request to the resolver, and any exception it throws propagates
        // out of validate.
        subMerchantPermissionResolver.auditSubMerchantPermissionIfNeeded(paymentFlowRequestData)
    }

    override suspend fun userValidation(validation: UserValidation): Boolean {
        // The result is the negation of isValidLogin, so this returns true when the login is not
        // valid.
        return !validation.isValidLogin()
    }

    companion object {
        /**
         * The decimals message in MESSAGE_ERROR_INVALID_AMOUNT_DECIMALS states the limit as
         * literal text, so changing this value leaves that message out of step.
         */
        private const val MAX_DECIMAL_PLACES = 2
        private val EXTERNAL_REFERENCE_REGEX = Regex("^([a-zA-Z0-9_-]{1,64})\$")
        /**
         * This allows 0 to 100 characters from ASCII letters, digits, space, the listed accented
         * vowels, ñ/Ñ and the characters . , - _ @ ( ) %. An empty description matches.
         */
        private val DESCRIPTION_REGEX = Regex("^[a-zA-Z0-9 áéíóúÁÉÍÓÚñÑ.,\\-_@()%]{0,100}$")

        const val UNSUPPORTED_PAYMENT_FLOW_DATA = "Unsupported payment flow data"
        const val MESSAGE_ERROR_INVALID_TAXES = "Error: only one tax is allowed"
        const val MESSAGE_ERROR_INVALID_AMOUNT = "Error: invalid limit amount"
        const val MESSAGE_ERROR_INVALID_DESCRIPTION =
            "Description contains invalid characters or exceeds 100 characters"
        const val MESSAGE_ERROR_INVALID_PAYMENT_METHOD =
            "Error: invalid sent payment method PAYMENT METHOD: %s"
        const val MESSAGE_ERROR_PARAM_INSTALLMENT =
            "The id of this site can not make payments by sending fees by this payment method %s"
        const val MESSAGE_ERROR_INVALID_PAYER_CONDITION =
            "Error: condition %s not available for this payment"
        const val MESSAGE_ERROR_INVALID_EXTERNAL_REFERENCE =
            "Error: externalReference contains invalid characters. Only alphanumeric, underscore and hyphen are allowed"
        const val MESSAGE_ERROR_INVALID_AMOUNT_DECIMALS =
            "Error: amount must have a maximum of 2 decimal places"
    }
}
