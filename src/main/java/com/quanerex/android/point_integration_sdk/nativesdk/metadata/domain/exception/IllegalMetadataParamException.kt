/*
 * Exception thrown when required manifest meta-data, such as the client ID, is missing.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.metadata.domain.exception

class IllegalMetadataParamException(
    message: String,
) : Exception(message)
