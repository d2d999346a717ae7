/*
 * Names the scanner activity that CameraFragment launches, the result code it accepts and the
 * result extra key.
 */
@file:JvmName("CameraFragmentKt")

package rede.smartrede.iconnector.system

internal const val RESULT_CODE: Int = 1

internal const val mainActivityService: String = "br.com.mibeza.barcode.MainActivity"

internal const val packageName = "br.com.mibeza.barcode"

internal const val scanResult = "SCAN_RESULT"
