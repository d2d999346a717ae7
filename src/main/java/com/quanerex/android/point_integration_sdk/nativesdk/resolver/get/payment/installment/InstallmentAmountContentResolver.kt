/*
 * Fetches the installment options for a given amount from a content provider and turns every
 * cursor row into an InstallmentAmount. getInstallmentsAmount builds the URI by appending the
 * amount to "installment/amount/" and queries on the given dispatcher. validateCursor then closes
 * the cursor after handing it to extractCursorValues. A null cursor gives an empty list, while an
 * empty cursor or any null column throws IllegalStateException through throwException.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.resolver.get.payment.installment

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.extesion.queryHandlerException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.InstallmentAmount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class InstallmentAmountContentResolver(
    private val contentResolver: ContentResolver?,
    private val authority: String?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        const val PATH_GET_INSTALLMENT_AMOUNT = "installment/amount/"
        /**
         * Each row must follow this column order: installment count, then amount, then financed
         * amount.
         */
        const val INDEX_INSTALLMENT = 0
        const val INDEX_AMOUNT = 1
        const val INDEX_FINANCE_AMOUNT = 2
        /**
         * The %s receives the failing column index; for example, a null amount gives "Error trying
         * to retrieve installment object index 1".
         */
        const val MESSAGE_ERROR_EXCEPTION_INSTALLMENT =
            "Error trying to retrieve installment object index %s"
        const val MESSAGE_ERROR_EXCEPTION_INSTALLMENT_AMOUNT =
            "Failed to retrieve the installment amount list."
    }

    /**
     * For example, amount "100.0" gives "<authority>/installment/amount/100.0". No separator is
     * added because the path already ends in a slash.
     */
    private fun getContentUri(amount: String?) = Uri.parse("$authority/$PATH_GET_INSTALLMENT_AMOUNT$amount")

    private fun validateCursor(cursor: Cursor?): List<InstallmentAmount> {
        // use closes the cursor even when extraction throws.
        cursor?.use {
            return extractCursorValues(it)
        }

        return listOf()
    }

    private fun extractCursorValues(cursor: Cursor): List<InstallmentAmount> {
        val listInstallmentAmount = mutableListOf<InstallmentAmount>()
        if (cursor.moveToFirst()) {
            do {
                val installment = if (cursor.isNull(INDEX_INSTALLMENT))
                    null
                else
                    cursor.getInt(INDEX_INSTALLMENT)


                // throwException returns Nothing, so after this check installment is smart-cast to
                // Int for the constructor below.
                if (installment == null) {
                    throwException(
                        String.format(
                            MESSAGE_ERROR_EXCEPTION_INSTALLMENT,
                            INDEX_INSTALLMENT
                        )
                    )
                }

                val amount = if (cursor.isNull(INDEX_AMOUNT))
                    null
                else
                    cursor.getDouble(INDEX_AMOUNT)

                if (amount == null) {
                    throwException(
                        String.format(
                            MESSAGE_ERROR_EXCEPTION_INSTALLMENT,
                            INDEX_AMOUNT
                        )
                    )
                }

                val financeAmount = if (cursor.isNull(INDEX_FINANCE_AMOUNT))
                    null
                else
                    cursor.getDouble(INDEX_FINANCE_AMOUNT)

                if (financeAmount == null) {
                    throwException(
                        String.format(MESSAGE_ERROR_EXCEPTION_INSTALLMENT, INDEX_FINANCE_AMOUNT)
                    )
                }

                listInstallmentAmount += InstallmentAmount(
                    installment = installment,
                    amount = amount,
                    financialAmount = financeAmount
                )
            } while (cursor.moveToNext())

            return listInstallmentAmount
        }

        // Reached only when the cursor has no rows, so an empty result is an error here, unlike a
        // null cursor.
        throwException(MESSAGE_ERROR_EXCEPTION_INSTALLMENT_AMOUNT)
    }

    /**
     * Although declared nullable, the result is never null, because validateCursor returns an
     * empty list for a null cursor.
     */
    suspend fun getInstallmentsAmount(amount: String?): List<InstallmentAmount>? {
        val cursor = contentResolver?.queryHandlerException(getContentUri(amount), dispatcher)

        return validateCursor(cursor)
    }

    private fun throwException(message: String): Nothing {
        throw IllegalStateException(message)
    }
}
