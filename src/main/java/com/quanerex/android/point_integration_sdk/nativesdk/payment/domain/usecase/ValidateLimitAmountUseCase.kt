/*
 * Passes the amount straight to the amount validator content resolver and returns its Boolean
 * answer unchanged, with no checks of its own.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.AmountValidatorContentResolver

class ValidateLimitAmountUseCase(
    private val amountValidatorContentResolver: AmountValidatorContentResolver
) {
    internal suspend operator fun invoke(amount: Double): Boolean {
        return amountValidatorContentResolver.isAmountValid(amount)
    }
}
