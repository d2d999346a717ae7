/*
 * Checks that each requested tax's payer condition id is among the ids the taxes content resolver
 * reports as available.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.Tax
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.taxes.TaxesContentResolver

internal class ValidateTaxesUseCase(
    private val taxesContentResolver: TaxesContentResolver
) {

    /**
     * An empty tax list always passes, since containsAll of nothing is true.
     */
    suspend operator fun invoke(taxes: List<Tax>): Boolean =
        taxesContentResolver.getTaxesAvailable()
            .containsAll(taxes.map { tax -> tax.payerCondition.id })
}
