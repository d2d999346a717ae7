/*
 * Reads payment method entries from the content resolver and parses each one into a PaymentMethod
 * with Gson.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.google.gson.Gson
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.methods.PaymentMethodsContentResolver

internal class GetPaymentMethodsUseCase(
    private val paymentMethodsContentResolver: PaymentMethodsContentResolver,
    private val gson: Gson = Gson()
) {
    suspend operator fun invoke(): List<PaymentMethod> {
        // Entries Gson parses to null are dropped by mapNotNull, while a malformed entry makes
        // fromJson throw and fails the whole call.
        return paymentMethodsContentResolver.getPaymentMethods()
            .mapNotNull { json ->
                gson.fromJson(json, PaymentMethod::class.java)
            }
    }
}
