/*
 * Looks up a pending instant-payment transaction by its initiator key and asks the QR-code invoice
 * API to probe the receipt of its payment order, reporting failures through the caller's
 * StoneCallbackInterface. The init block of this singleton builds that InvoiceApi from
 * SdkConfiguration only for the STONE gateway. The transaction and invoice resolvers are fetched
 * lazily on first use. A missing transaction adds TRANSACTION_NOT_FOUND to the shared errorsEnum
 * list, and both caught failure cases end in callback.onError().
 */
package stone.providers

import br.com.calnolio.posandroid.datacontainer.api.invoice.resolver.InvoiceDataResolver
import br.com.calnolio.posandroid.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.commons.config.domain.environment.AcquirerGateway
import br.com.calnolio.sdk.android.invoice.domain.InvoiceApi
import br.com.calnolio.sdk.android.invoice.domain.WalletInfo
import org.slf4j.LoggerFactory
import stone.application.enums.ErrorsEnum
import stone.application.interfaces.StoneCallbackInterface

object PosSondaPixProvider {

    /**
     * Public and shared by every caller of this singleton; initializeSync only appends to it.
     */
    val errorsEnum: MutableList<ErrorsEnum> = ArrayList()
    private val logger = LoggerFactory.getLogger("PosSondaPixProvider")

    private val transactionApi: TransactionApi by lazy {
        SdkConfiguration.getDataContainerApiProvider().transactionApi
    }

    private val invoiceApi: InvoiceDataResolver by lazy {
        SdkConfiguration.getInvoiceDataContainerApi()
    }

    private lateinit var qrcodeApi: InvoiceApi

    /**
     * Runs once, when the object is first accessed, so the gateway and security keys in
     * SdkConfiguration must be set up before then. For any other gateway qrcodeApi stays
     * unassigned, and initializeSync's use of it throws UninitializedPropertyAccessException.
     */
    init {
        if (SdkConfiguration.getGateway() == AcquirerGateway.STONE) {
            qrcodeApi = InvoiceApi.get(
                    WalletInfo(
                            SdkConfiguration.getSecurityKeys().qrcodeAuthorization,
                            SdkConfiguration.getSecurityKeys().qrcodeProviderId
                    )
            )
        }
    }

    fun initializeSync(
        initiatorTransactionKey: String,
        callback: StoneCallbackInterface
    ) {

        try {

            // A null result means no pending transaction exists for the key and goes to the
            // not-found branch below.
            val transaction = transactionApi.getPendingInstantPaymentTransaction(initiatorTransactionKey)
            transaction?.let {
                // The second lambda forwards a failure to the caller's onError, and the third does
                // nothing.
                qrcodeApi.probePaymentOrderReceipt(
                    it.paymentOrderId,
                    { paymentOrderReceipt, _ ->
                        // Receipt data is read but storing it is not implemented yet
                        invoiceApi
                        it.invoiceId
                        it.paymentOrderId
                        it.transactionId
                        paymentOrderReceipt.paymentType
                        paymentOrderReceipt.transaction.amount.toString()
                        paymentOrderReceipt.transaction.currency
                        paymentOrderReceipt.transaction.walletProviderId
                        paymentOrderReceipt.transaction.walletProviderName
                        paymentOrderReceipt.createdAt
                        paymentOrderReceipt.expiresAt
                        throw NotImplementedError()
                    },
                    { _, _ ->
                        callback.onError()
                    },
                    {}
                )
            } ?: {
                // Thrown only to reach the IllegalAccessError handler, which records the key as
                // not found.
                throw IllegalAccessError("Transaction not found $initiatorTransactionKey")
            }()

        } catch (illegal: IllegalAccessError) {
            errorsEnum.add(ErrorsEnum.TRANSACTION_NOT_FOUND)
            callback.onError()
        } catch (uninitialized: UninitializedPropertyAccessException) {
            // Reached when qrcodeApi was never assigned because the gateway is not STONE; no
            // errorsEnum entry is added for this case.
            callback.onError()
        }


    }


}
