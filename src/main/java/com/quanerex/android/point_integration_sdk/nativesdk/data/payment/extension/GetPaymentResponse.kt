/*
 * Turns a payment result Bundle into a PaymentResponse by reading every field under the string
 * keys declared below. Missing or null string entries become the empty default. The amount is read
 * as a Double, so an absent amount yields 0.0.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.extension

import android.os.Bundle

import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse

internal fun Bundle.getPaymentResponse() = PaymentResponse(
    paymentReference = getString(KEY_PAYMENT_REFERENCE, VALUE_DEFAULT_STRING),
    paymentMethod = PaymentMethod.fromString(getString(KEY_PAYMENT_METHOD, VALUE_DEFAULT_STRING)),
    paymentCreationDate = getString(KEY_PAYMENT_CREATION_DATE, VALUE_DEFAULT_STRING),
    paymentAmount = getDouble(KEY_PAYMENT_AMOUNT),
    paymentSnDevice = getString(KEY_PAYMENT_SN_DEVICE, VALUE_DEFAULT_STRING),
    paymentInstallments = getString(KEY_PAYMENT_INSTALLMENTS, VALUE_DEFAULT_STRING),
    paymentBrandName = getString(KEY_PAYMENT_BRAND_NAME, VALUE_DEFAULT_STRING),
    paymentLastFourDigits = getString(KEY_PAYMENT_LAST_FOUR_DIGITS, VALUE_DEFAULT_STRING),
    paymentStatusError = getString(KEY_PAYMENT_STATUS_ERROR, VALUE_DEFAULT_STRING),
    tipAmount = getString(KEY_PAYMENT_TIP_AMOUNT, VALUE_DEFAULT_STRING),
    externalReference = getString(KEY_EXTERNAL_REFERENCE, VALUE_DEFAULT_STRING)
)

/**
 * Used as the default for every string read, so absent keys map to empty text rather than null.
 */
const val VALUE_DEFAULT_STRING = ""
const val KEY_PAYMENT_STATUS = "payment_status"
/**
 * PaymentResponseDataFactoryImpl also imports these keys, so renaming one changes what both
 * mappers read.
 */
const val KEY_PAYMENT_REFERENCE = "payment_reference"
const val KEY_PAYMENT_METHOD = "payment_method"
const val KEY_PAYMENT_CREATION_DATE = "payment_creation_date"
const val KEY_PAYMENT_AMOUNT = "payment_amount"
const val KEY_PAYMENT_SN_DEVICE = "payment_sn_device"
const val KEY_PAYMENT_INSTALLMENTS = "payment_installments"
const val KEY_PAYMENT_BRAND_NAME = "payment_brand_name"
const val KEY_PAYMENT_LAST_FOUR_DIGITS = "payment_last_four_digits"
const val KEY_PAYMENT_STATUS_ERROR = "status_error"
const val KEY_PAYMENT_TIP_AMOUNT = "tip_amount"
const val KEY_PAYMENT_DESCRIPTION = "payment_description"
const val KEY_EXTERNAL_REFERENCE = "external_reference"
