/*
 * Describes a finished payment parsed from JSON by Gson. Each parameter has a default, so Kotlin
 * also generates a no-argument constructor, and keys missing from the JSON keep those defaults.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data

import com.google.gson.annotations.SerializedName

/**
 * ReplaceWith lets the IDE swap usages for PaymentResponseData and add the import given as its
 * second argument, which lies in the domain.model package rather than this one.
 */
@Deprecated(
    message = "Use PaymentResponseData. PaymentResponse exposes the deprecated " +
        "PaymentMethod enum; PaymentResponseData exposes a canonical String payment " +
        "method id consistent with the new launchPaymentFlow(PaymentRequestData, " +
        "callback) overload.",
    replaceWith = ReplaceWith(
        "PaymentResponseData",
        "com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model" +
            ".PaymentResponseData"
    )
)
/**
 * Gson reads either the value name or the alternate but writes only the value name, so
 * paymentAmount is emitted as "paymentAmount", never "amount". The last three fields accept only
 * their snake_case key.
 */
data class PaymentResponse(
    @SerializedName(value = "paymentType", alternate = ["type"])
    val paymentMethod: PaymentMethod = PaymentMethod.UNDEFINED,
    @SerializedName(value = "paymentReference", alternate = ["reference"])
    val paymentReference: String = "",
    @SerializedName(value = "paymentCreationDate", alternate = ["creation_date"])
    val paymentCreationDate: String = "",
    @SerializedName(value = "paymentAmount", alternate = ["amount"])
    val paymentAmount: Number = 0,
    @SerializedName(value = "paymentSnDevice", alternate = ["sn_device"])
    val paymentSnDevice: String = "",
    @SerializedName(value = "paymentInstallments", alternate = ["installments"])
    val paymentInstallments: String = "",
    @SerializedName(value = "paymentBrandName", alternate = ["brand_name"])
    val paymentBrandName: String = "",
    @SerializedName(value = "paymentLastFourDigits", alternate = ["last_four_digits"])
    val paymentLastFourDigits: String = "",
    @SerializedName("status_error")
    val paymentStatusError: String = "",
    @SerializedName("tip_amount")
    val tipAmount: String = "",
    @SerializedName("external_reference")
    val externalReference: String = ""
)
