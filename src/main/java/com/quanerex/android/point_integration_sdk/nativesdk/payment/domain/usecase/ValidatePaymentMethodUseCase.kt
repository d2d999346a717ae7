/*
 * Checks a payment method name against the list the payment methods content resolver returns.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver

internal class ValidatePaymentMethodUseCase(
    private val paymentMethodsContentResolver: PaymentMethodsContentResolver
) {

    suspend operator fun invoke(paymentMethod: String): Boolean {
        // The input is lowercased before an exact match, so "Credit" finds a listed "credit" but
        // never a listed "Credit".
        return paymentMethodsContentResolver.getPaymentMethods()
            .contains(paymentMethod.lowercase())
    }
}
