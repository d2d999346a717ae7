/*
 * Exception with a preset message that callers may override or set to null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message.contracts.exception

class MpMainAppNoInstalledException(message: String? = "Mp MainApp not installed") : Exception(message) {
}
