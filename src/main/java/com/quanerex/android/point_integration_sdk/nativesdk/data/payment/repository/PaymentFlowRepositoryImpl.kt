/*
 * Sends payment-launch requests to another component as landing-request messages through a
 * MessageDataSource, with parameters packed into nested Android Bundles, and reports init
 * monitoring events around each send. There are two entry paths: sendPaymentFlowLauncherRequest
 * takes PaymentFlowRequestData, uses the integrator_payment manager and reports results through
 * callbacks stored beforehand with the setters. sendPaymentFlowLaunchRequest takes
 * PaymentRequestData, uses the launch manager and passes its per-call callbacks to
 * LaunchPaymentFlowSubscriber. Both subscribers are registered on the data source when the object
 * is built, and that is how responses reach the callbacks. The two bundle builders mirror each
 * other but differ in how they derive payment type, installments and integration metadata.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.os.bundleOf
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.SmartAppMetricsContextFactory
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.builder.PaymentTransactionMetadataJsonBuilder
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.data.PaymentInternalMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.datasource.PaymentFlowMonitoringDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.model.InitMonitoringEventData
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.LaunchPaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.PaymentFlowSubscriber
import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.IntegrationMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.SubMerchantData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.exception.PaymentFlowException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.provider.PaymentParameterProvider
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.service.SubMerchantPermissionResolver

/**
 * Implements PaymentFlowRepository and keeps callback state between calls. Each setter replaces
 * the previous callback, so only the most recently set callbacks are in effect.
 */
@Suppress("LongParameterList")
internal class PaymentFlowRepositoryImpl(
    private val messageDataSource: MessageDataSource,
    private val paymentFlowMonitoringDataSource: PaymentFlowMonitoringDataSource,
    private val paymentFlowSubscriber: PaymentFlowSubscriber,
    private val launchPaymentFlowSubscriber: LaunchPaymentFlowSubscriber,
    private val paymentParameterProvider: PaymentParameterProvider,
    private val subMerchantPermissionResolver: SubMerchantPermissionResolver,
    private val paymentTransactionMetadataJsonBuilder: PaymentTransactionMetadataJsonBuilder,
    private val smartAppMetricsContextFactory: SmartAppMetricsContextFactory
) : PaymentFlowRepository {

    /**
     * These strings are the keys and manager names written into outgoing messages, so changing a
     * value changes what the message carries.
     */
    companion object {
        /**
         * Both paths nest their parameter Bundle under this key inside the outer message Bundle.
         */
        internal const val KEY_LANDING_REQUEST_DATA: String = "landing_request_data"
        /**
         * Manager name used by sendPaymentFlowLauncherRequest.
         */
        internal const val MANAGER_INTEGRATOR_PAYMENT: String = "integrator_payment"
        /**
         * Manager name used by sendPaymentFlowLaunchRequest.
         */
        internal const val MANAGER_LAUNCH_INTEGRATOR_PAYMENT: String = "launch_integrator_payment"
        /**
         * Used only in the launch path's error handling, when the caught exception has no message.
         */
        internal const val UNKNOWN_ERROR_MESSAGE = "Unknown error"
        internal const val UNKNOWN_ERROR_CODE = 0
        internal const val PARAM_PAYMENT_DEEPLINK: String = "integrator_payment_deeplink"
        internal const val PARAM_AMOUNT: String = "amount"
        internal const val PARAM_INSTALLMENTS: String = "installments"
        internal const val PARAM_DESCRIPTION: String = "description"
        internal const val PARAM_SOURCE: String = "source"
        internal const val PARAM_INTEGRATOR_TYPE: String = "integrator_type"
        internal const val PARAM_PAYMENT_TYPE: String = "payment_type"
        internal const val PARAM_TAXES: String = "taxes"
        internal const val PARAM_PAYER_CONDITION: String = "payer_condition"
        internal const val PARAM_MARKETPLACE_ID: String = "marketplace_id"
        internal const val PARAM_PLATFORM_ID: String = "platform_id"
        internal const val PARAM_INTEGRATOR_ID: String = "integrator_id"
        internal const val PARAM_METADATA: String = "metadata"
        internal const val PARAM_INTEGRATION_METADATA: String = "integration_metadata"
    }

    /**
     * Holds the latest callback given to setSuccessCallback. The same callback is also handed to
     * paymentFlowSubscriber.
     */
    @Suppress("PropertyName")
    internal var successCallback: ((PaymentResponse) -> Unit)? = null

    /**
     * Invoked only when the launcher path fails while building or sending its request. While it is
     * null, such failures reach only the monitoring ERROR event.
     */
    @Suppress("PropertyName")
    internal var errorLaunchCallback: ((PaymentFlowException) -> Unit)? = null
    /**
     * Holds the latest error-response callback. The same callback is also given to
     * paymentFlowSubscriber, which receives the responses.
     */
    @Suppress("PropertyName")
    internal var errorResponseCallback: ((PaymentFlowException) -> Unit)? = null

    /**
     * Both subscribers are registered once per instance, before any request is sent, so responses
     * for either manager can be delivered.
     */
    init {
        messageDataSource.apply {
            addSubscriber(paymentFlowSubscriber)
            addSubscriber(launchPaymentFlowSubscriber)
        }
    }

    /**
     * Stores the callback and forwards it to the subscriber, because the subscriber is what
     * delivers response results for the launcher path.
     */
    override fun setSuccessCallback(callback: (PaymentResponse) -> Unit) {
        successCallback = callback
        paymentFlowSubscriber.setSuccessCallback(callback)
    }

    /**
     * Kept only locally because it is called from this class's own catch block, not by a
     * subscriber.
     */
    override fun setErrorLaunchCallback(callback: (PaymentFlowException) -> Unit) {
        errorLaunchCallback = callback
    }

    override fun setErrorResponseCallback(callback: (PaymentFlowException) -> Unit) {
        errorResponseCallback = callback
        paymentFlowSubscriber.setErrorCallback(callback)
    }

    /**
     * Order of steps: IN_PROGRESS event, building and sending the message, then SUCCESS event. An
     * exception from any of these, including either monitoring call, lands in the same catch. If
     * the SUCCESS event throws, the error callback runs even though the message was already sent.
     */
    override suspend fun sendPaymentFlowLauncherRequest(
        paymentFlowRequestData: PaymentFlowRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        paymentTransactionMetadata: PaymentTransactionMetadata?
    ) {
        try {
            sendInitEventEvent(EventMonitoryType.IN_PROGRESS, paymentFlowRequestData)
            // The Bundle is built inside the try block. A failure during building, including
            // sub-merchant permission resolution, is therefore reported like a send failure.
            messageDataSource.sendMessage(
                MessageRequestData(
                    requestType = MessageRequestType.MESSENGER_LANDING_REQUEST,
                    manager = MANAGER_INTEGRATOR_PAYMENT,
                    paramsBundle = bundleOf(
                        KEY_LANDING_REQUEST_DATA to buildParamsBundle(
                            paymentFlowRequestData,
                            paymentInternalMetadata,
                            paymentTransactionMetadata
                        )
                    )
                )
            )
            // SUCCESS here only means the message was handed to the data source. The payment
            // outcome arrives later through paymentFlowSubscriber.
            sendInitEventEvent(EventMonitoryType.SUCCESS, paymentFlowRequestData)
        } catch (e: Exception) {
            // The error callback runs before the ERROR event is sent. A null exception message
            // becomes an empty string here, not the "Unknown error" text that the launch path
            // uses.
            errorLaunchCallback?.invoke(
                PaymentFlowException(
                    e.message.orEmpty()
                )
            )
            sendInitEventEvent(
                eventMonitoryType = EventMonitoryType.ERROR,
                paymentFlowRequestData = paymentFlowRequestData,
                errorMessage = e.message
            )
        }
    }

    /**
     * Unlike the launcher path, this path takes its success and error callbacks per call instead
     * of using stored setters.
     */
    override suspend fun sendPaymentFlowLaunchRequest(
        paymentRequestData: PaymentRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        permittedSubMerchantData: SubMerchantData?,
        onSuccess: (PaymentResponseData) -> Unit,
        onError: (SDKException) -> Unit
    ) {
        // The callbacks are set before sending so that a response arriving during or after the
        // send finds them. Each call replaces the previous call's callbacks, so with overlapping
        // requests the latest call's callbacks win.
        launchPaymentFlowSubscriber.setCallbacks(onSuccess, onError)
        try {
            // This path sends no SUCCESS event after the message is sent, only IN_PROGRESS and, on
            // failure, ERROR.
            sendInitEventEvent(EventMonitoryType.IN_PROGRESS, paymentRequestData)
            messageDataSource.sendMessage(
                MessageRequestData(
                    requestType = MessageRequestType.MESSENGER_LANDING_REQUEST,
                    manager = MANAGER_LAUNCH_INTEGRATOR_PAYMENT,
                    paramsBundle = buildLaunchParamsBundle(
                        paymentRequestData = paymentRequestData,
                        paymentInternalMetadata = paymentInternalMetadata,
                        permittedSubMerchantData = permittedSubMerchantData
                    )
                )
            )
        } catch (e: Exception) {
            // The ERROR event is sent before onError, the opposite order to the launcher path. If
            // this monitoring call throws, onError is not reached.
            sendInitEventEvent(EventMonitoryType.ERROR, paymentRequestData, e.message)
            // Example: an exception with a null message yields SDKException(0, "Unknown error").
            onError(SDKException(UNKNOWN_ERROR_CODE, e.message ?: UNKNOWN_ERROR_MESSAGE))
        }
    }

    /**
     * The outer message Bundle holds a metrics context and the nested landing data. The launcher
     * path's outer Bundle holds only the landing data.
     */
    private suspend fun buildLaunchParamsBundle(
        paymentRequestData: PaymentRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        permittedSubMerchantData: SubMerchantData?,
    ): Bundle {
        val bundle = Bundle()
        // Only the launch path includes this metrics_context entry.
        bundle.putBundle("metrics_context", smartAppMetricsContextFactory.create())
        bundle.putBundle(
            KEY_LANDING_REQUEST_DATA,
            buildLaunchInnerBundle(
                paymentRequestData = paymentRequestData,
                paymentInternalMetadata = paymentInternalMetadata,
                permittedSubMerchantData = permittedSubMerchantData
            )
        )
        return bundle
    }

    /**
     * Scalar values are written as strings, including amount, installments and the print flag.
     * Optional values are omitted when null, except taxes.
     */
    private fun buildLaunchInnerBundle(
        paymentRequestData: PaymentRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        permittedSubMerchantData: SubMerchantData?,
    ): Bundle {
        val bundle = Bundle()
        bundle.putString(PARAM_PAYMENT_DEEPLINK, paymentParameterProvider.deepLink)
        bundle.putString(PARAM_AMOUNT, paymentRequestData.amount.toString())
        bundle.putString(PARAM_DESCRIPTION, paymentRequestData.description)
        bundle.putString(PARAM_SOURCE, paymentParameterProvider.source)
        bundle.putString(PARAM_INTEGRATOR_TYPE, paymentParameterProvider.type)
        bundle.putString("print_on_terminal", paymentRequestData.printOnTerminal.toString())
        // Only the first tax entry is sent. When the list is null or empty, the key is still
        // present with a null Bundle value.
        bundle.putBundle(
            PARAM_TAXES,
            paymentRequestData.taxes?.firstOrNull()?.toBundle()
        )
        // The permitted sub-merchant data is supplied already resolved by the caller. The launcher
        // path resolves it itself in composeIntegrationMetadata.
        bundle.putString(
            PARAM_INTEGRATION_METADATA,
            IntegrationMetadata(paymentInternalMetadata, permittedSubMerchantData).toBase64()
        )
        // The metadata key is left out when no transaction metadata is given or when the builder
        // returns null.
        paymentRequestData.paymentTransactionMetadata?.also { metadata ->
            paymentTransactionMetadataJsonBuilder.build(
                metadata,
                paymentParameterProvider.packageName
            )?.also { bundle.putString(PARAM_METADATA, it) }
        }
        // Here the payment method is put as given, and installments are sent for any method. The
        // launcher path lowercases an enum name and sends installments only for credit card
        // payments.
        paymentRequestData.paymentMethod?.also { bundle.putString(PARAM_PAYMENT_TYPE, it) }
        paymentRequestData.installments?.also { bundle.putString(PARAM_INSTALLMENTS, it.toString()) }
        // Each identifier is added only when it is non-null. A missing key is different from a key
        // holding null.
        paymentInternalMetadata.marketplaceId?.also { bundle.putString(PARAM_MARKETPLACE_ID, it) }
        paymentInternalMetadata.platformId?.also { bundle.putString(PARAM_PLATFORM_ID, it) }
        paymentInternalMetadata.integratorId?.also { bundle.putString(PARAM_INTEGRATOR_ID, it) }
        return bundle
    }

    /**
     * This overload and the next one differ only in the request type. Each fills the matching
     * field of InitMonitoringEventData and leaves the other unset.
     */
    private suspend fun sendInitEventEvent(
        eventMonitoryType: EventMonitoryType,
        paymentFlowRequestData: PaymentFlowRequestData,
        errorMessage: String? = null
    ) {
        paymentFlowMonitoringDataSource.sendInitEvent(
            InitMonitoringEventData(
                eventMonitoryType = eventMonitoryType,
                paymentFlowRequestData = paymentFlowRequestData,
                errorMessage = errorMessage
            )
        )
    }

    private suspend fun sendInitEventEvent(
        eventMonitoryType: EventMonitoryType,
        paymentRequestData: PaymentRequestData,
        errorMessage: String? = null
    ) {
        paymentFlowMonitoringDataSource.sendInitEvent(
            InitMonitoringEventData(
                eventMonitoryType = eventMonitoryType,
                paymentRequestData = paymentRequestData,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Builds the nested landing Bundle for the launcher path. The keys match
     * buildLaunchInnerBundle, and the differences are noted at each step.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    private fun buildParamsBundle(
        paymentFlowRequestData: PaymentFlowRequestData,
        paymentInternalMetadata: PaymentInternalMetadata,
        paymentTransactionMetadata: PaymentTransactionMetadata?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString(PARAM_PAYMENT_DEEPLINK, paymentParameterProvider.deepLink)
        bundle.putString(PARAM_AMOUNT, paymentFlowRequestData.amount.toString())
        bundle.putString(PARAM_DESCRIPTION, paymentFlowRequestData.description)
        bundle.putString(PARAM_SOURCE, paymentParameterProvider.source)
        bundle.putString(PARAM_INTEGRATOR_TYPE, paymentParameterProvider.type)
        bundle.putString("print_on_terminal", paymentFlowRequestData.printOnTerminal.toString())
        // Same rule as the launch path: the first tax entry only, and a null Bundle value when
        // there are no taxes.
        bundle.putBundle(PARAM_TAXES, paymentFlowRequestData.taxes?.firstOrNull()?.toBundle())
        // Sub-merchant permission is resolved here, during bundle building. A null result is
        // stored as a null string under the key, not left out.
        bundle.putString(
            PARAM_INTEGRATION_METADATA,
            composeIntegrationMetadata(paymentFlowRequestData, paymentInternalMetadata)
        )
        // The let and also chain leaves the metadata key absent when the metadata or the builder's
        // result is null.
        paymentTransactionMetadata?.let {
            paymentTransactionMetadataJsonBuilder.build(
                it,
                paymentParameterProvider.packageName
            )
        }?.also { bundle.putString(PARAM_METADATA, it) }
        // The enum name is lowercased, so CREDIT_CARD becomes "credit_card" under payment_type.
        paymentFlowRequestData.paymentMethod?.also { paymentMethod ->
            bundle.putString(PARAM_PAYMENT_TYPE, paymentMethod.name.lowercase())
            // Installments are sent only for credit card payments with a count set; other methods
            // omit the key even when a count is set.
            if (paymentMethod == PaymentMethod.CREDIT_CARD) {
                paymentFlowRequestData.installmentsForCreditCard?.let {
                    bundle.putString(PARAM_INSTALLMENTS, it.toString())
                }
            }
        }

        // The marketplace, platform and integrator identifiers are each written only when
        // non-null, the same as in the launch path.
        paymentInternalMetadata.marketplaceId?.also {
            bundle.putString(
                PARAM_MARKETPLACE_ID,
                it
            )
        }
        paymentInternalMetadata.platformId?.also {
            bundle.putString(
                PARAM_PLATFORM_ID,
                it
            )
        }
        paymentInternalMetadata.integratorId?.also {
            bundle.putString(
                PARAM_INTEGRATOR_ID,
                it
            )
        }

        return bundle
    }

    /**
     * Passes only the permitted portion of the request's sub-merchant data into
     * IntegrationMetadata and returns its Base64 form. The internal metadata is nullable here even
     * though buildParamsBundle always passes a value.
     */
    @VisibleForTesting
    internal fun composeIntegrationMetadata(
        paymentFlowRequestData: PaymentFlowRequestData,
        paymentInternalMetadata: PaymentInternalMetadata?
    ): String? {
        // The resolver decides which sub-merchant data may be sent, and only its permittedData is
        // kept.
        val permittedSubMerchantData = subMerchantPermissionResolver
            .resolvePermission(paymentFlowRequestData.subMerchantData)
            .permittedData

        return IntegrationMetadata(paymentInternalMetadata, permittedSubMerchantData).toBase64()
    }
}
