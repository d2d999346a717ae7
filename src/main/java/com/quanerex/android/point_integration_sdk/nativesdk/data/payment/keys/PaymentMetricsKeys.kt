/*
 * Holds the string keys for monitoring metrics data, kept apart from the messenger keys although
 * some names are close.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.keys

internal const val KEY_VERSION_NAME = "sdk_integration_version"

/**
 * The value "creation_date" differs from KEY_PAYMENT_CREATION_DATE ("payment_creation_date"), so
 * the two keys never collide.
 */
internal const val KEY_PAYMENT_CREATION_DATE_MONITORING = "creation_date"

internal const val KEY_PWA_APP_VERSION = "pwa_app_version"

internal const val KEY_THIRD_APP_VERSION = "third_app_version"

internal const val KEY_INTEGRATION_TYPE = "integration_type"
internal const val KEY_HAS_SUB_MERCHANT = "has_sub_merchant"

internal const val KEY_FEATURE_STATUS = "feature_status"
internal const val KEY_METRICS_CONTEXT = "metrics_context"

internal const val SMARTPOS_VERSION = "smartpos_version"
internal const val THIRD_APP_PACKAGE_NAME = "third_app_package"

internal const val KEY_DATA_CLIENT_ID = "client_id"

internal const val PATH_GET_PAYMENT_METHODS = "get_payment_methods"
