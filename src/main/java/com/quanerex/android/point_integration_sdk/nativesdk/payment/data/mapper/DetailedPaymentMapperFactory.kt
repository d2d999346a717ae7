/*
 * Builds a DetailedPaymentMapper together with all the mappers it depends on, creating each one
 * lazily on first use and reusing it afterwards. Asking for the detailed mapper builds
 * paymentInstallmentsMapper and the printer-data mapper. Building the printer-data mapper in turn
 * builds the card, installments, voucher, cash, DCC and buyer-information mappers. Every call to
 * createDetailedPaymentMapper on one factory returns the same instance, while a new factory builds
 * a separate set of mappers.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper

class DetailedPaymentMapperFactory {

    private val cardDataMapper: CardDataMapper by lazy {
        CardDataMapperImpl()
    }

    private val cashDataMapper: CashDataMapper by lazy {
        CashDataMapperImpl()
    }

    private val voucherDataMapper: VoucherDataMapper by lazy {
        VoucherDataMapperImpl()
    }

    private val dccDataMapper: DccDataMapper by lazy {
        DccDataMapperImpl()
    }

    private val buyerInformationDataMapper: BuyerInformationDataMapper by lazy {
        BuyerInformationDataMapperImpl()
    }

    private val installmentsDataMapper: InstallmentsDataMapper by lazy {
        InstallmentsDataMapperImpl()
    }

    private val paymentInstallmentsMapper: PaymentInstallmentsMapper by lazy {
        PaymentInstallmentsMapperImpl()
    }

    /**
     * Kotlin's default lazy initialization is synchronized, so each child mapper passed in here is
     * created once and shared, even if the first access comes from several threads.
     */
    private val integratorsPrinterDataMapper: IntegratorsPrinterDataMapper by lazy {
        IntegratorsPrinterDataMapperImpl(
            cardDataMapper = cardDataMapper,
            installmentsDataMapper = installmentsDataMapper,
            voucherDataMapper = voucherDataMapper,
            cashDataMapper = cashDataMapper,
            dccDataMapper = dccDataMapper,
            buyerInformationDataMapper = buyerInformationDataMapper,
        )
    }

    private val detailedPaymentMapper: DetailedPaymentMapper by lazy {
        DetailedPaymentMapperImpl(
            paymentInstallmentsMapper = paymentInstallmentsMapper,
            integratorsPrinterDataMapper = integratorsPrinterDataMapper,
        )
    }

    fun createDetailedPaymentMapper(): DetailedPaymentMapper {
        return detailedPaymentMapper
    }
}
