/*
 * Starts the SDK with the bitmap printer or camera scanner added through start's builder hook,
 * then checks what the host receives. A bitmap print reaches the host as the JPEG bytes the test
 * makes with quality 100, and a text print as the string. Blank text is refused with an error
 * message. The scanner returns the host's cameraSees string with status Ok, and status Unknown
 * when cameraSees is null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk

import android.graphics.Bitmap
import com.quanerex.android.point_integration_sdk.nativesdk.camera.domain.ScanType
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.data.ScannerFlowRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerResponse
import com.quanerex.android.point_integration_sdk.nativesdk.camera.provider.entities.CameraScannerStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream

/** Printing on the terminal's printer and reading codes with its camera. */
class PrintAndScanTest : SdkTest() {

    @Test
    fun imagesAndTextArePrintedOnTheTerminal() {
        // The printer module is added to the builder before build, together with the Bluetooth
        // modules start always adds.
        start { it.withBitmapPrinterConfig() }
        val receipt = Bitmap.createBitmap(384, 120, Bitmap.Config.ARGB_8888)
        // The 384x120 bitmap is compressed the same way here, so the bytes the host received can
        // be compared exactly.
        val jpeg = ByteArrayOutputStream().also { receipt.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()

        assertEquals("Success", response<String> { MPManager.bitmapPrinter.print(receipt, it) }.data)
        assertArrayEquals(jpeg, host.printed.single() as ByteArray)

        // The text overload, passing null and false for its middle arguments.
        assertEquals("Success", response<String> { MPManager.bitmapPrinter.print("Comanda 12", null, false, it) }.data)
        assertEquals("Comanda 12", host.printed.last())
        // A string holding only a space counts as nothing to print and is answered through error,
        // not data.
        assertEquals("Nada para imprimir", response<String> { MPManager.bitmapPrinter.print(" ", null, false, it) }.error!!.message)
    }

    @Test
    fun theCameraScannerReadsWhatTheCameraSees() {
        start { it.withCameraScanner() }
        host.cameraSees = "00020126580014br.gov.bcb.pix"

        val read = response<CameraScannerResponse> { MPManager.cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_QR, it) }.data!!
        assertEquals(CameraScannerStatus.Ok, read.status)
        assertEquals("00020126580014br.gov.bcb.pix", read.message)

        // With nothing in view, the scan ends with status Unknown instead of a code.
        host.cameraSees = null
        val closed = response<CameraScannerResponse> {
            // The barcode type with the lantern on, through the overload that takes
            // ScannerFlowRequestData.
            MPManager.cameraScanner.launchScanner(ScanType.CAMERA_SCANNER_BARCODE, ScannerFlowRequestData(isLanternOn = true), it)
        }.data!!
        assertEquals(CameraScannerStatus.Unknown, closed.status)
    }
}
