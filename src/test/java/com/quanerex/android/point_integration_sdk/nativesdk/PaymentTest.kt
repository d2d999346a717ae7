/*
 * Tests payment through MPManager: the method lists, the builder-based flow, the deprecated flow
 * with its input checks, and lookups of status and details. pay() wraps launchPaymentFlow, keeps
 * whichever of onSuccess or onError fires, and awaits it, so callers cast the result to
 * PaymentResponseData or SDKException. The host records each payment, and lookups find it
 * afterwards by its reference or its external reference, so each lookup test pays first. On the
 * host, 12.35 is approved and 12.51 is refused.
 */
package com.quanerex.android.point_integration_sdk.nativesdk

import com.quanerex.android.point_integration_sdk.nativesdk.exception.SDKException
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.model.DetailedPayment
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentMethod
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentResponse
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.PaymentTransactionMetadata
import com.quanerex.android.point_integration_sdk.nativesdk.payment.domain.model.PaymentResponseData
import com.quanerex.android.point_integration_sdk.nativesdk.payment.provider.PaymentFlowCallback
import com.quanerex.android.point_integration_sdk.nativesdk.resolver.validate.amount.exception.IllegalAmountDecimalsException
import com.quanerex.android.point_integration_sdk.nativesdk.message.utils.ResponseStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

/** Payment methods, the payment flows, the status and details of a payment. */
@Suppress("DEPRECATION")
class PaymentTest : SdkTest() {

    /** Launches the payment flow and returns the payment data or the error it ends with. */
    private fun pay(amount: String, method: String, reference: String = "VENDA-1"): Any {
        // Typed Any? so one slot can hold either outcome; await returns as soon as it is set, and
        // onProgress leaves it untouched.
        var result: Any? = null
        // The amount is parsed as a BigDecimal, which keeps its scale, and the method is given as
        // a plain string such as "debit_card".
        val request = PaymentRequestData.builder(BigDecimal(amount)).setPaymentMethod(method)
            .setPaymentTransactionMetadata(PaymentTransactionMetadata(externalReference = reference)).build()
        MPManager.paymentFlow.launchPaymentFlow(request, object : PaymentFlowCallback {
            override fun onProgress() = Unit
            override fun onSuccess(data: PaymentResponseData) { result = data }
            override fun onError(error: SDKException) { result = error }
        })
        return await { result }
    }

    @Test
    fun paymentMethodsComeFromTheTerminal() {
        start()

        // The string list equals the host's methods list as it is.
        assertEquals(host.methods, response<List<String>> { MPManager.paymentMethodsTools.getPaymentMethodsList(it) }.data)
        // The deprecated list keeps the methods it knows; pix is not one of them.
        assertEquals(listOf(PaymentMethod.CREDIT_CARD, PaymentMethod.DEBIT_CARD),
            response<List<PaymentMethod>> { MPManager.paymentMethodsTools.getPaymentMethods(it) }.data)
        // Monitoring carries the client id of the manifest.
        assertEquals("1", await { host.events.find { it.first == "smartapp/get_payment_methods" } }.second["client_id"])
    }

    @Test
    fun thePaymentFlowChargesTheRequestedAmount() {
        start()

        // The amount comes back equal in value and scale to BigDecimal("12.35").
        val paid = pay("12.35", "debit_card") as PaymentResponseData
        assertEquals(BigDecimal("12.35"), paid.paymentAmount)
        assertEquals("debit_card", paid.paymentMethod)
        // The reference is the one the host gave its only recorded payment.
        assertEquals(host.payments.single().reference, paid.paymentReference)
        assertEquals("VENDA-1", paid.externalReference)

        // A refused payment arrives through onError with the host's message.
        assertEquals("Pagamento recusado", (pay("12.51", "debit_card") as SDKException).message)
        // An unsupported method string gives an error whose message contains that string.
        assertTrue((pay("12.35", "voucher") as SDKException).message!!.contains("voucher"))
    }

    @Test
    fun theDeprecatedFlowValidatesThenCharges() {
        start()

        // 10.505 has three decimal places, so the response carries ERROR with
        // IllegalAmountDecimalsException rather than throwing.
        val threeDecimals = response<PaymentResponse> { MPManager.paymentFlow.launchPaymentFlow(PaymentFlowRequestData(10.505, "Mesa 4"), it) }
        assertEquals(ResponseStatus.ERROR, threeDecimals.status)
        assertTrue(threeDecimals.error is IllegalAmountDecimalsException)
        // The description check takes no characters outside its list, such as '/'.
        assertEquals(ResponseStatus.ERROR,
            response<PaymentResponse> { MPManager.paymentFlow.launchPaymentFlow(PaymentFlowRequestData(10.5, "Mesa 4/5"), it) }.status)

        // Credit without an installment count is charged in one installment.
        val paid = response<PaymentResponse> {
            // 10.5 has one decimal and passes validation; no installment count is given.
            MPManager.paymentFlow.launchPaymentFlow(PaymentFlowRequestData(10.5, "Mesa 4", PaymentMethod.CREDIT_CARD), it)
        }.data!!
        // A delta of 0.0 demands the returned amount convert to exactly 10.5.
        assertEquals(10.5, paid.paymentAmount.toDouble(), 0.0)
        assertEquals(PaymentMethod.CREDIT_CARD, paid.paymentMethod)
        assertEquals("1", paid.paymentInstallments)
    }

    @Test
    fun aPaymentStatusIsLookedUpByReference() {
        start()
        val paid = pay("30.00", "credit_card") as PaymentResponseData

        // The flow's paymentReference is the key, and the status maps the method back to the
        // deprecated PaymentMethod enum.
        val status = response<PaymentResponse> { MPManager.paymentStatus.getPaymentStatus(paid.paymentReference, it) }.data!!
        assertEquals(30.0, status.paymentAmount.toDouble(), 0.0)
        assertEquals(PaymentMethod.CREDIT_CARD, status.paymentMethod)

        // An unknown reference answers ERROR through the callback rather than by throwing.
        assertEquals(ResponseStatus.ERROR, response<PaymentResponse> { MPManager.paymentStatus.getPaymentStatus("999", it) }.status)
    }

    @Test
    fun detailedPaymentDataIsLookedUpByExternalReference() {
        start()
        // A distinct external reference, so the detail lookup is shown to key on it rather than on
        // the default VENDA-1.
        val paid = pay("30.00", "credit_card", "PEDIDO-77") as PaymentResponseData

        val detailed = response<DetailedPayment> { MPManager.paymentStatus.getDetailedPaymentData("PEDIDO-77", it) }.data!!
        assertEquals(paid.paymentReference, detailed.paymentId)
        assertEquals("approved", detailed.paymentStatus)
        // BigDecimal equality also compares scale, so totalAmount must keep the two decimals of
        // "30.00".
        assertEquals(BigDecimal("30.00"), detailed.printerData!!.totalAmount)
        // A credit payment made without an installment count shows one installment.
        assertEquals(1, detailed.paymentInstallments!!.count)
    }
}
