/*
 * Holds the string keys, identifiers and fallback error values for payment messaging in one place;
 * only the string values matter when data is matched, so renaming a constant is harmless while
 * editing a value changes the key itself.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.keys

internal const val KEY_SOURCE = "source"
internal const val KEY_INTEGRATION_METADATA = "integration_metadata"
internal const val KEY_PAYMENT_TYPE = "payment_type"
internal const val KEY_PAYMENT_REFERENCE = "payment_reference"
internal const val KEY_PAYMENT_AMOUNT = "payment_amount"

/**
 * The keys from here down are result and detail fields, kept apart from the request keys above.
 */
internal const val KEY_INTEGRATED_PAYMENT_RESULT = "integrated_payment_result"
internal const val KEY_PAYMENT_STATUS_ERROR = "status_error"
internal const val KEY_PAYMENT_CREATION_DATE = "payment_creation_date"
internal const val KEY_PAYMENT_LAST_FOUR_DIGITS = "payment_last_four_digits"
internal const val KEY_PAYMENT_SN_DEVICE = "payment_sn_device"
internal const val KEY_PAYMENT_BRAND_NAME = "payment_brand_name"
internal const val KEY_PAYMENT_INSTALLMENTS = "payment_installments"
/**
 * The value is "tip_amount", without the "payment_" prefix its name suggests, so match on the
 * value, not the name.
 */
internal const val KEY_PAYMENT_TIP_AMOUNT = "tip_amount"
internal const val KEY_PAYMENT_METHOD = "payment_method"
/**
 * This is a different key from KEY_PAYMENT_INSTALLMENTS ("payment_installments"), and the two are
 * not interchangeable.
 */
internal const val KEY_INSTALLMENTS = "installments"
internal const val KEY_TAXES = "taxes"
internal const val KEY_EXTERNAL_REFERENCE = "external_reference"

internal const val KEY_DESCRIPTION = "description"
internal const val KEY_AMOUNT = "amount"
internal const val KEY_IS_VALID = "is_valid"
internal const val KEY_INTEGRATOR_TYPE = "integrator_type"
internal const val KEY_PLATFORM_ID = "platform_id"
internal const val KEY_MARKETPLACE_ID = "marketplace_id"
internal const val KEY_PAYER_CONDITION = "payer_condition"
internal const val KEY_PAYMENT_METHODS = "payment_methods"
internal const val KEY_METADATA = "metadata"
internal const val KEY_ERROR_CODE = "error_code"
internal const val KEY_ERROR_MESSAGE = "error_message"

// Default values
internal const val UNKNOWN_ERROR_CODE_FALLBACK = -1
/**
 * Paired with the -1 code above as the default error code and message.
 */
internal const val UNKNOWN_ERROR_MESSAGE_FALLBACK = "Unknown error"

/**
 * Unlike its neighbours this is public, so code outside the module can use it, and a changed value
 * affects those callers too.
 */
const val KEY_LAUNCH_PAYMENT_RESPONSE = "messenger_launch_payment_response"

const val KEY_PAYMENT_METHODS_RESPONSE = "messenger_payment_methods_response"

internal const val MANAGER_LAUNCH_INTEGRATOR_PAYMENT = "launch_integrator_payment"

internal const val MANAGER_INTEGRATOR_PAYMENT = "integrator_payment"

internal const val KEY_LANDING_REQUEST_DATA = "landing_request_data"

internal const val KEY_PAYMENT_DEEPLINK = "integrator_payment_deeplink"
