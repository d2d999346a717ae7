/*
 * Runs MercadoPagoPoint.cobrar through the SDK test base, which provides app, host and await. The
 * cobrar helper starts a charge from a new activity and returns whatever the Resultado callback
 * stores, either a RetornoElginModel or a failure message. Before charging, the test clears two
 * static AtomicBoolean flags by reflection so that no state from another test carries over. It
 * then initializes the class and points the SDK config at the host.
 */
package br.com.drabevex.facilitecpay.util

import android.app.Activity
import br.com.drabevex.facilitecpay.R
import br.com.drabevex.facilitecpay.model.RetornoElginModel
import com.quanerex.android.point_integration_sdk.nativesdk.MPManager
import com.quanerex.android.point_integration_sdk.nativesdk.SdkTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.util.concurrent.atomic.AtomicBoolean

/** A charge from MercadoPagoPoint.cobrar to its Resultado, through the SDK and the payment app. */
class MercadoPagoPointTest : SdkTest() {

    private fun cobrar(total: Double, tipo: FuncoesUtil.TipoPagamento, parcelas: Int): Any {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Any? = null
        MercadoPagoPoint.cobrar(activity, total, tipo, parcelas, "VENDA 12/3", "Mesa 4", object : MercadoPagoPoint.Resultado {
            override fun onSucesso(retorno: RetornoElginModel) { result = retorno }
            override fun onFalha(mensagem: String) { result = mensagem }
        })
        return await { result }
    }

    @Test
    fun aChargeEndsInItsResult() {
        host
        for (name in listOf("SDK_INICIALIZADO", "PAGAMENTO_EM_ANDAMENTO")) {
            (MercadoPagoPoint::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
        MercadoPagoPoint.inicializar(app)
        pointToolsAt(MPManager.config!!)

        val retorno = cobrar(25.0, FuncoesUtil.TipoPagamento.CREDITO_PARCELADO, 3) as RetornoElginModel
        val payment = host.payments.single()
        assertEquals(payment.reference, retorno.nsuTransacaoString)
        // The reference "VENDA 12/3" goes out with its space and slash removed, giving "VENDA123".
        assertEquals("VENDA123", payment.externalReference)
        assertEquals("CREDIT", retorno.tipoCobranca)
        assertEquals("3", retorno.numeroParcelas)
        // A 3-installment credit charge of 25.0 comes back as CREDIT with "3" installments and the
        // full value paid.
        assertEquals(25.0, retorno.valorPago, 0.0)

        // The 12.51 debit ends in a failure whose text is "Pagamento recusado".
        assertEquals("Pagamento recusado", cobrar(12.51, FuncoesUtil.TipoPagamento.DEBITO, 1))
        // A voucher charge fails with the text of R.string.mercadopago_voucher_indisponivel.
        assertEquals(app.getString(R.string.mercadopago_voucher_indisponivel), cobrar(10.0, FuncoesUtil.TipoPagamento.VOUCHER, 1))
    }
}
