/*
 * Turns a flat payment-result Bundle into a DetailedPayment by reading each field under a fixed
 * string key. Absent keys fall back to defaults: an empty string, zero or null depending on the
 * field. The nested installments and printer-data Bundles are handed to the two injected mappers,
 * whose results are stored as they are.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment

internal class DetailedPaymentMapperImpl(
    private val paymentInstallmentsMapper: PaymentInstallmentsMapper,
    private val integratorsPrinterDataMapper: IntegratorsPrinterDataMapper,
) : DetailedPaymentMapper {

    /**
     * A key that differs from the one used when the Bundle was filled is read as absent, so the
     * field silently gets its default or null instead of failing.
     */
    companion object {
        const val KEY_TIP_AMOUNT = "tip_amount"
        const val KEY_EXTERNAL_REFERENCE = "external_reference"
        const val KEY_PAYMENT_ID = "payment_id"
        const val KEY_PAYMENT_CREATION_DATE = "payment_creation_date"
        const val KEY_PAYMENT_AMOUNT = "payment_amount"
        const val KEY_PAYMENT_METHOD = "payment_method"
        const val KEY_PAYMENT_BRAND_NAME = "payment_brand_name"
        const val KEY_PAYMENT_INSTALLMENTS = "payment_installments"
        const val KEY_PRINTER_DATA = "printer_data"
        const val KEY_PAYMENT_STATUS = "payment_status"
        const val KEY_PAYMENT_SN_DEVICE = "payment_sn_device"
        const val KEY_PAYMENT_LAST_FOUR_DIGITS = "payment_last_four_digits"
        const val KEY_PAYMENT_VOUCHER_ID = "payment_voucher_id"
        const val KEY_STATUS_ERROR = "status_error"
        const val KEY_PAYMENT_DCC = "payment_dcc"
        const val KEY_PAYMENT_FINANCE_TYPE = "payment_finance_type"
    }

    override fun map(bundle: Bundle): DetailedPayment {
        // getString with a default returns the empty string both when the key is missing and when
        // it maps to null, so these fields are never null.
        val paymentMethod = bundle.getString(KEY_PAYMENT_METHOD, "")
        val paymentStatus = bundle.getString(KEY_PAYMENT_STATUS, "")
        val paymentId = bundle.getString(KEY_PAYMENT_ID, "")
        val paymentCreationDate = bundle.getLong(KEY_PAYMENT_CREATION_DATE, 0)
        // Going through the double's decimal string keeps the short form, so 10.1 becomes
        // BigDecimal 10.1 rather than the binary expansion 10.0999999… that BigDecimal(10.1) would
        // give. A missing amount becomes 0.0.
        val paymentAmount = bundle.getDouble(KEY_PAYMENT_AMOUNT, 0.0).toString().toBigDecimal()
        val paymentSnDevice = bundle.getString(KEY_PAYMENT_SN_DEVICE, "")
        // Unlike the fields above, this and the other single-argument getString reads give null
        // when the key is absent.
        val paymentBrandName = bundle.getString(KEY_PAYMENT_BRAND_NAME)
        val paymentInstallments =
            paymentInstallmentsMapper.map(bundle.getBundle(KEY_PAYMENT_INSTALLMENTS))
        val paymentLastFourDigits = bundle.getString(KEY_PAYMENT_LAST_FOUR_DIGITS)
        val statusError = bundle.getString(KEY_STATUS_ERROR)
        // getDouble alone would return 0.0 for a missing key, so containsKey is what separates no
        // tip (null) from a tip of 0.0.
        val tipAmount = if (bundle.containsKey(KEY_TIP_AMOUNT)) {
            bundle.getDouble(KEY_TIP_AMOUNT).toString().toBigDecimal()
        } else {
            null
        }
        val externalReference = bundle.getString(KEY_EXTERNAL_REFERENCE, "")
        val paymentVoucherId = bundle.getString(KEY_PAYMENT_VOUCHER_ID)
        // getBoolean returns false for a missing key, so checking containsKey first lets null mean
        // "not present" rather than "not DCC".
        val paymentDcc = if (bundle.containsKey(KEY_PAYMENT_DCC)) {
            bundle.getBoolean(KEY_PAYMENT_DCC)
        } else {
            null
        }
        val paymentFinanceType = bundle.getString(KEY_PAYMENT_FINANCE_TYPE)
        // A missing printer-data bundle gives null printer data.
        val printerData = integratorsPrinterDataMapper.map(bundle.getBundle(KEY_PRINTER_DATA))

        return DetailedPayment(
            paymentMethod = paymentMethod,
            paymentStatus = paymentStatus,
            paymentId = paymentId,
            paymentCreationDate = paymentCreationDate,
            paymentAmount = paymentAmount,
            paymentSnDevice = paymentSnDevice,
            paymentBrandName = paymentBrandName,
            paymentInstallments = paymentInstallments,
            paymentLastFourDigits = paymentLastFourDigits,
            statusError = statusError,
            tipAmount = tipAmount,
            externalReference = externalReference,
            paymentVoucherId = paymentVoucherId,
            paymentDcc = paymentDcc,
            paymentFinanceType = paymentFinanceType,
            printerData = printerData,
        )
    }
}
