/*
 * Declares the suspending checks that payment data must pass. validate reports an invalid amount,
 * payment method or tax by throwing one of the declared exceptions, and userValidation answers
 * with a Boolean for a UserValidation. Both are suspend functions, so they must be called from a
 * coroutine.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.validator

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.base.PaymentFlowBase
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalAmountException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalPaymentMethodException
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalTaxException
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

internal interface PaymentDataValidator {
    @Throws(
        IllegalAmountException::class,
        IllegalPaymentMethodException::class,
        IllegalTaxException::class
    )
    suspend fun validate(
        paymentFlowData: PaymentFlowBase
    )

    suspend fun userValidation(
        userValidation: UserValidation
    ): Boolean
}
