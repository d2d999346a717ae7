package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment.InstallmentAmountContentResolver

internal class GetInstallmentAmountUseCase(
    private val installmentResolver: InstallmentAmountContentResolver
) {
    /**
     * The amount is passed through as a string without parsing or checking here.
     */
    suspend operator fun invoke(amount: String): List<InstallmentAmount> =
        installmentResolver.getInstallmentsAmount(amount).orEmpty()
}
