/*
 * Tests MPManager.bluetooth through SdkTest's start, response and await helpers, with one printer
 * and one phone listed as nearby on the host. The first test follows the order the calls depend
 * on: turn the radio on, discover, pair both devices, print, then unpair. Discovery and connection
 * events can arrive more than once, so they are appended to lists and awaited. response keeps only
 * the first answer. The second test checks the intent the settings launcher starts.
 */
package com.quanerex.android.point_integration_sdk.nativesdk

import android.app.Activity
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothBondState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothConnectionState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothDiscoveryState
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.states.BluetoothPrinterResult
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.entities.BluetoothDeviceModel
import hosts.MercadoPagoApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The terminal's Bluetooth through MPManager.bluetooth, and its settings screen. */
class BluetoothTest : SdkTest() {
    /**
     * The two devices differ in the printer flag, which decides which of them appears in the
     * printers-only paired list.
     */
    private val printer = MercadoPagoApp.Device("Impressora", "00:11:22:33:44:55", printer = true)
    private val phone = MercadoPagoApp.Device("Celular", "66:77:88:99:AA:BB", printer = false)

    /**
     * Pairs or unpairs and keeps only the bond state from the first answer; data!! fails the test
     * if that answer has no data.
     */
    private fun bond(address: String, pair: Boolean) = response<Pair<BluetoothBondState, BluetoothDeviceModel>> {
        if (pair) MPManager.bluetooth.paring.pairDevice(address, it) else MPManager.bluetooth.paring.unPairDevice(address, it)
    }.data!!.first

    /**
     * The list is reduced to addresses so the order can be compared directly with plain strings.
     */
    private fun paired(printers: Boolean) = response<List<BluetoothDeviceModel>> {
        if (printers) MPManager.bluetooth.discover.getPairedPrinterDevices(it) else MPManager.bluetooth.discover.getPairedDevices(it)
    }.data!!.map { it.address }

    @Test
    fun bluetoothFindsPairsPrintsAndReportsConnections() {
        // Both devices are listed before start, and discovery below reports them in this order.
        host.nearby += listOf(printer, phone)
        start()
        val bluetooth = MPManager.bluetooth

        // The radio reads off at first; turnOn answers true and the state then reads true.
        assertEquals(false, response<Boolean> { bluetooth.ignitor.getCurrentState(it) }.data)
        assertEquals(true, response<Boolean> { bluetooth.ignitor.turnOn(it) }.data)
        assertEquals(true, response<Boolean> { bluetooth.ignitor.getCurrentState(it) }.data)

        val discovery = mutableListOf<BluetoothDiscoveryState>()
        // Uses a plain callback rather than response, since discovery reports several states; the
        // list is awaited until its last entry is ENDED.
        bluetooth.discover.startDiscovery { discovery += it.data!! }
        await { discovery.lastOrNull()?.takeIf { it.type == BluetoothDiscoveryState.Type.ENDED } }
        assertEquals(BluetoothDiscoveryState.Type.STARTED, discovery.first().type)
        // mapNotNull keeps only entries that name a device, so this holds only if STARTED and
        // ENDED carry none.
        assertEquals(listOf(printer.address, phone.address), discovery.mapNotNull { it.device?.address })

        assertEquals(BluetoothBondState.BONDED, bond(printer.address, true))
        assertEquals(BluetoothBondState.BONDED, bond(phone.address, true))
        // Both bonded devices come back in pairing order; the printers-only list leaves out the
        // phone.
        assertEquals(listOf(printer.address, phone.address), paired(printers = false))
        assertEquals(listOf(printer.address), paired(printers = true))

        // Printing connects the printer; unpairing it disconnects it.
        val connections = mutableListOf<Pair<BluetoothDeviceModel, BluetoothConnectionState>>()
        // The observer is registered before printing so the connect caused by the print is
        // collected.
        bluetooth.connectObserver.registerObserver { connections += it.data!! }
        // This print overload takes no address; the text reaches host.printed once.
        assertEquals(BluetoothPrinterResult.SUCCESS, response<BluetoothPrinterResult> { bluetooth.printer.print("Comanda 12", it) }.data)
        assertEquals("Comanda 12", host.printed.single())
        // The first connection event is awaited and reduced to address and state, so a plain pair
        // can be compared.
        assertEquals(printer.address to BluetoothConnectionState.CONNECTED, await { connections.firstOrNull() }.let { it.first.address to it.second })
        assertEquals(BluetoothBondState.NONE, bond(printer.address, false))
        // Index 1 is the second event, the disconnect caused by unpairing.
        assertEquals(BluetoothConnectionState.DISCONNECTED, await { connections.getOrNull(1) }.second)

        // Once unpaired, printing to the printer's address gives ERROR_PRINTER_NOT_FOUND.
        assertEquals(BluetoothPrinterResult.ERROR_PRINTER_NOT_FOUND,
            response<BluetoothPrinterResult> { bluetooth.printer.print("Comanda 13", printer.address, it) }.data)
        assertEquals(false, response<Boolean> { bluetooth.ignitor.turnOff(it) }.data)
    }

    @Test
    fun theBluetoothSettingsScreenOpens() {
        start()
        // A plain Activity taken to the resumed state serves as the launch context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        MPManager.bluetoothUiSettings.launch(activity)

        // The started intent is awaited rather than read at once, because the launch may be posted
        // to the main looper.
        assertEquals("mercadopago://smart_bluetooth_settings", await { shadowOf(activity).nextStartedActivity }.dataString)
    }
}
