/*
 * Maps a payment result Bundle into PaymentResponseData using the same keys as the
 * Bundle.getPaymentResponse extension. String fields fall back to an empty string when absent. The
 * amount goes through a tolerant BigDecimal reader that accepts a stored BigDecimal, any Number or
 * numeric text, and turns anything else into zero.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.factory

import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_EXTERNAL_REFERENCE
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_AMOUNT
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_BRAND_NAME
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_CREATION_DATE
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_INSTALLMENTS
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_LAST_FOUR_DIGITS
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_METHOD
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_REFERENCE
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_SN_DEVICE
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_STATUS_ERROR
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension.KEY_PAYMENT_TIP_AMOUNT
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData

import java.math.BigDecimal

internal class PaymentResponseDataFactoryImpl : PaymentResponseDataFactory {

    override fun make(bundle: Bundle) = PaymentResponseData(
        paymentReference = bundle.getString(KEY_PAYMENT_REFERENCE, EMPTY),
        paymentMethod = bundle.getString(KEY_PAYMENT_METHOD, EMPTY),
        paymentCreationDate = bundle.getString(KEY_PAYMENT_CREATION_DATE, EMPTY),
        paymentAmount = bundle.getBigDecimal(KEY_PAYMENT_AMOUNT),
        paymentSnDevice = bundle.getString(KEY_PAYMENT_SN_DEVICE, EMPTY),
        paymentInstallments = bundle.getString(KEY_PAYMENT_INSTALLMENTS, EMPTY),
        paymentBrandName = bundle.getString(KEY_PAYMENT_BRAND_NAME, EMPTY),
        paymentLastFourDigits = bundle.getString(KEY_PAYMENT_LAST_FOUR_DIGITS, EMPTY),
        paymentStatusError = bundle.getString(KEY_PAYMENT_STATUS_ERROR, EMPTY),
        tipAmount = bundle.getString(KEY_PAYMENT_TIP_AMOUNT, EMPTY),
        externalReference = bundle.getString(KEY_EXTERNAL_REFERENCE, EMPTY)
    )

    private fun Bundle.getBigDecimal(key: String): BigDecimal {
        // A missing key gives null from the lookup, which lands in the else branch and returns
        // zero.
        return when (val value = this[key]) {
            is BigDecimal -> value
            is Number -> value.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
            is String -> value.toBigDecimalOrNull() ?: BigDecimal.ZERO
            else -> BigDecimal.ZERO
        }
    }

    private companion object {

        /**
         * Fallback for every string field read in make.
         */
        const val EMPTY = ""
    }
}
