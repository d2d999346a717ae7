/*
 * Each Messenger request is copied and answered later on the main looper, and the key present in
 * its Bundle picks the branch. One request can bring several replies, as a Bluetooth scan does.
 * Connection changes go to whichever Messenger last registered through bluetoothConnect. Unlike a
 * real payment app, no card is read: approval follows only the cents rule, every payment reports
 * the same fixed card brand and last four digits, and references count up from 100001 in the order
 * payments are made.
 */
package hosts

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IMessenger
import android.os.Looper
import android.os.Message
import android.os.Messenger
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Stand-in for the Mercado Pago payment app on the terminal (com.mercadopago.smartpos): its
 * Messenger service (action com.android.messenger), its integration provider and its preference
 * provider. It charges, keeps its payments, Bluetooth devices and printouts, and answers each
 * request from what the request carries. Sandbox rule: an amount whose cents part is 51 is
 * declined.
 */
class MercadoPagoApp private constructor() {

    class Device(val name: String, val address: String, val printer: Boolean) {
        var bonded = false
        var connected = false

        fun toBundle() = Bundle().apply {
            putString("id", address)
            putInt("boundState", if (bonded) BONDED else NOT_BONDED)
            putString("address", address)
            putString("name", name)
            putBoolean("isConnect", connected)
        }
    }

    class Payment(
        val reference: String, val amount: BigDecimal, val method: String, val installments: Int,
        val externalReference: String, val createdAt: Long, val statusError: String
    )

    /** Payment methods enabled on this terminal. */
    val methods = arrayListOf("credit_card", "debit_card", "pix")
    var loggedIn = true
    var bluetoothOn = false
    /** Bluetooth devices in range of the terminal. */
    val nearby = mutableListOf<Device>()
    /** What the camera sees when a scan starts; null: the user closes the scanner. */
    var cameraSees: String? = null
    /** State the app last wrote to the hardware-buttons preference. */
    var hardwareButtons: String? = null
    val payments = mutableListOf<Payment>()
    /** Printouts: a String for text, a ByteArray for an image. */
    val printed = mutableListOf<Any>()
    /** Monitoring events received: path and data. */
    val events = mutableListOf<Pair<String, Map<*, *>>>()

    private val main = Handler(Looper.getMainLooper())
    private val imageParts = sortedMapOf<Int, ByteArray>()
    private var connectionObserver: Messenger? = null

    private val binder = object : IMessenger.Stub() {
        // The sender recycles the message once this returns, so only copies are kept.
        override fun send(msg: Message) {
            val data = Bundle(msg.data)
            val what = msg.what
            val replyTo = msg.replyTo
            main.post { answer(what, data, replyTo) }
        }
    }

    private fun answer(what: Int, request: Bundle, to: Messenger) {
        when {
            request.containsKey("monitoring_request") ->
                events += request.getString("request_event_path")!! to
                    request.getSerializable("request_event_data") as Map<*, *>
            request.containsKey("get_payment_methods_request") ->
                reply(to, Bundle().apply {
                    putBoolean("messenger_payment_methods_response", true)
                    putStringArrayList("payment_methods", methods)
                })
            request.containsKey("landing_request") -> when (request.getString("landing_request")) {
                "launch_integrator_payment" -> charge(request.getBundle("landing_request_data")!!, to, true)
                "integrator_payment" -> charge(request.getBundle("landing_request_data")!!, to, false)
                else -> reply(to, Bundle().apply {
                    putBundle("camera_scanner_result", cameraSees?.let { Bundle().apply { putString("camera_scanner_result_success", it) } }
                        ?: Bundle().apply { putString("camera_scanner_result_canceled", "Leitura cancelada") })
                })
            }
            request.getString("get_payment_status_request") == "manager_integrator_payment_status" -> {
                val payment = payments.find { it.reference == request.getString("payment_reference") }
                reply(to, Bundle().apply {
                    if (payment == null) putString("payment_status_error", "Pagamento não encontrado")
                    else putBundle("payment_status_response", result(payment))
                })
            }
            request.containsKey("get_payment_status_request") -> {
                val payment = payments.lastOrNull { it.externalReference == request.getString("external_reference") }
                reply(to, Bundle().apply {
                    if (payment == null) putString("detailed_payment_error", "Pagamento não encontrado")
                    else putBundle("detailed_payment_response", detailed(payment))
                })
            }
            request.getString("bitmap_printer_request") == "bitmap_printer" -> printImagePart(request, to)
            request.containsKey("bitmap_printer_request") -> {
                val text = request.getString("data_bitmap_printer").orEmpty()
                if (text.isNotBlank()) printed += text
                reply(to, Bundle().apply {
                    if (text.isBlank()) putString("bitmap_printer_result_failure", "Nada para imprimir")
                    else putString("bitmap_printer_result", "Success")
                })
            }
            request.containsKey("bluetooth_request") -> bluetooth(request.getString("bluetooth_request"), what, request, to)
        }
    }

    private fun charge(data: Bundle, to: Messenger, launch: Boolean) {
        val amount = BigDecimal(data.getString("amount"))
        val method = data.getString("payment_type") ?: methods.first()
        if (launch) {
            val valid = method in methods && amount.signum() > 0
            reply(to, Bundle().apply {
                putBoolean("messenger_launch_payment_response", true)
                putBoolean("is_valid", valid)
                if (!valid) putString("error_message", "Meio de pagamento indisponível: $method")
            })
            if (!valid) return
        }
        val declined = amount.remainder(BigDecimal.ONE).movePointRight(2).toInt() == 51
        val payment = Payment(
            (100000 + payments.size + 1).toString(), amount, method,
            data.getString("installments")?.toInt() ?: 1,
            data.getString("metadata")?.let { JSONObject(it).optString("externalReference") }.orEmpty(),
            System.currentTimeMillis(), if (declined) "Pagamento recusado" else ""
        )
        payments += payment
        reply(to, Bundle().apply {
            putBundle(if (launch) "integrated_payment_result" else "integrator_payment_result", result(payment))
        })
    }

    private fun result(payment: Payment) = Bundle().apply {
        putString("payment_reference", payment.reference)
        putString("payment_method", payment.method)
        putString("payment_creation_date", payment.createdAt.toString())
        putDouble("payment_amount", payment.amount.toDouble())
        putString("payment_installments", payment.installments.toString())
        putString("payment_sn_device", Build.SERIAL)
        putString("payment_brand_name", CARD_BRAND)
        putString("payment_last_four_digits", CARD_LAST_FOUR)
        putString("status_error", payment.statusError)
        putString("external_reference", payment.externalReference)
    }

    private fun detailed(payment: Payment) = Bundle().apply {
        val installment = payment.amount.divide(BigDecimal(payment.installments), 2, RoundingMode.HALF_UP)
        putString("payment_method", payment.method)
        putString("payment_status", if (payment.statusError.isEmpty()) "approved" else "rejected")
        putString("payment_id", payment.reference)
        putLong("payment_creation_date", payment.createdAt)
        putDouble("payment_amount", payment.amount.toDouble())
        putString("payment_sn_device", Build.SERIAL)
        putString("payment_brand_name", CARD_BRAND)
        putBundle("payment_installments", Bundle().apply {
            putInt("count", payment.installments)
            putDouble("installments_amount", installment.toDouble())
            putDouble("financial_amount", payment.amount.toDouble())
        })
        putString("payment_last_four_digits", CARD_LAST_FOUR)
        putString("status_error", payment.statusError)
        putString("external_reference", payment.externalReference)
        putBundle("printer_data", Bundle().apply {
            putString("payment_id", payment.reference)
            putBundle("card_information", Bundle().apply {
                putString("card_type", payment.method)
                putString("card_last_four_numbers", CARD_LAST_FOUR)
            })
            putBundle("installments_data", Bundle().apply {
                putInt("installments_count", payment.installments)
                putString("installments_amount", installment.toPlainString())
            })
            putString("total_amount", payment.amount.toPlainString())
            putString("paid_amount", payment.amount.toPlainString())
        })
    }

    private fun printImagePart(request: Bundle, to: Messenger) {
        val index = request.getInt("index_byte_array")
        val size = request.getInt("size_array_byte")
        imageParts[index] = request.getByteArray("data_bitmap_printer_$index")!!
        if (imageParts.size < size) return
        val complete = imageParts.keys.toList() == (0 until size).toList()
        if (complete) printed += imageParts.values.reduce { all, part -> all + part }
        imageParts.clear()
        reply(to, Bundle().apply {
            if (complete) putString("bitmap_printer_result", "Success")
            else putString("bitmap_printer_result_failure", "Imagem incompleta")
        })
    }

    private fun bluetooth(manager: String?, what: Int, request: Bundle, to: Messenger) {
        val address = request.getString("bluetoothPairParams")
        when (manager) {
            "ignitor_manager" -> {
                if (what != 2) bluetoothOn = what == 1
                reply(to, Bundle().apply { putBoolean(if (what == 2) "state_bluetooth" else "state_result_ignitor", bluetoothOn) })
            }
            "bluetooth_detector" -> if (what == 2) {
                reply(to, Bundle().apply { putBoolean("Started", true) })
                if (bluetoothOn) nearby.forEach { device -> reply(to, Bundle().apply { putBundle("DeviceFound", device.toBundle()) }) }
                reply(to, Bundle().apply { putBoolean("END", true) })
            } else {
                val list = nearby.filter { it.bonded && (what == 1 || it.printer) }.map { it.toBundle() }
                reply(to, Bundle().apply { putParcelableArrayList(if (what == 1) "DevicesPair" else "PrinterDevicesPair", ArrayList(list)) })
            }
            "bluetoothPair" -> {
                val device = nearby.find { it.address == address } ?: Device("", address.orEmpty(), false)
                if (bluetoothOn && device in nearby) {
                    device.bonded = what == 1
                    if (!device.bonded) setConnected(device, false)
                }
                reply(to, Bundle().apply {
                    putInt("DeviceBondState", if (device.bonded) BONDED else NOT_BONDED)
                    putBundle("DeviceBond", Bundle().apply { putBundle("DeviceBondParams", device.toBundle()) })
                })
            }
            "printer_manager" -> {
                val text = request.getString("DATA_TO_PRINTER")
                val printers = nearby.filter { it.bonded && it.printer }
                val printer = address?.let { printers.find { p -> p.address == it } } ?: printers.singleOrNull()
                val result = when {
                    text.isNullOrEmpty() -> "ERROR_DATA_TO_PRINT_NULL"
                    address == null && printers.size > 1 -> "NEED_SELECTION_DEVICE"
                    printer == null -> "ERROR_PRINTER_NOT_FOUND"
                    !bluetoothOn -> "CONNECTION_FAILED"
                    else -> "SUCCESS"
                }
                if (result == "SUCCESS") {
                    printed += text!!
                    setConnected(printer!!, true)
                }
                reply(to, Bundle().apply { putString("PRINTER_RESULT", result) })
            }
            "bluetoothConnect" -> {
                connectionObserver = to
                nearby.filter { it.connected }.forEach { notifyConnection(it) }
            }
            "clear_broadcast" -> connectionObserver = null
        }
    }

    private fun setConnected(device: Device, connected: Boolean) {
        if (device.connected == connected) return
        device.connected = connected
        notifyConnection(device)
    }

    private fun notifyConnection(device: Device) {
        connectionObserver?.let {
            reply(it, Bundle().apply {
                putString("connect_result", if (device.connected) "CONNECTED" else "DISCONNECTED")
                putBundle("connect_devices_result", device.toBundle())
            })
        }
    }

    private fun reply(to: Messenger, data: Bundle) {
        to.send(Message.obtain().apply { this.data = data })
    }

    /** The integration provider (device, methods, taxes, installments, checks) and the preference one. */
    class Provider : ContentProvider() {
        lateinit var host: MercadoPagoApp

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
            val path = uri.pathSegments
            return when (path.take(2).joinToString("/")) {
                "device/info" -> MatrixCursor(arrayOf("serial_number", "brand_name", "model", "smart_app_version")).apply {
                    addRow(arrayOf(Build.SERIAL, Build.BRAND, Build.MODEL, VERSION))
                }
                "payment/methods" -> MatrixCursor(arrayOf("payment_method")).apply { host.methods.forEach { addRow(arrayOf(it)) } }
                "payment/taxes" -> MatrixCursor(arrayOf("payer_condition"))
                "installment/amount" -> MatrixCursor(arrayOf("installment", "amount", "financial_amount")).apply {
                    // No interest, and no installment below the minimum value.
                    val total = BigDecimal(path[2])
                    (1..MAX_INSTALLMENTS).map { it to total.divide(BigDecimal(it), 2, RoundingMode.HALF_UP) }
                        .filter { (n, each) -> n == 1 || each >= MIN_INSTALLMENT }
                        .forEach { (n, each) -> addRow(arrayOf(n, each.toDouble(), total.toDouble())) }
                }
                "validate/amount" -> MatrixCursor(arrayOf("valid")).apply { addRow(arrayOf(if (path[2].toDouble() > 0) 1 else 0)) }
                "validate/login" -> MatrixCursor(arrayOf("valid")).apply { addRow(arrayOf(if (host.loggedIn) 1 else 0)) }
                else -> null
            }
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            host.hardwareButtons = values?.getAsString("value")
            return uri
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        const val PACKAGE = "com.mercadopago.smartpos"
        const val VERSION = "3.4.0"
        const val CARD_BRAND = "master"
        const val CARD_LAST_FOUR = "4242"
        const val BONDED = 12
        const val NOT_BONDED = 10
        const val MAX_INSTALLMENTS = 12
        val MIN_INSTALLMENT = BigDecimal("5.00")

        /** Installs the app: its package, its Messenger service and both providers. */
        @JvmStatic
        fun install(app: Application): MercadoPagoApp {
            val host = MercadoPagoApp()
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = PACKAGE
                versionName = VERSION
                applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
            })
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.messenger").setPackage(PACKAGE), ComponentName(PACKAGE, "MessengerService"), host.binder
            )
            for (authority in listOf("$PACKAGE.provider.integration", "$PACKAGE.PREFFERENCE_AUTHORITY")) {
                Robolectric.buildContentProvider(Provider::class.java).create(authority).get().host = host
            }
            return host
        }
    }
}
