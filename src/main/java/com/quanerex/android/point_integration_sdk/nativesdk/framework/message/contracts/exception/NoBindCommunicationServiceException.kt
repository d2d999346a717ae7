/*
 * Exception whose message defaults to a preset text and, being non-null String, can never be null.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.framework.message.contracts.exception

class NoBindCommunicationServiceException(message: String = "Communication Service no binding try again") :
    Exception(message) {
}
