/*
 * Adds a suspending send of one request to the publisher contract.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data

interface MessageDataSource : MessagePublisher {

    suspend fun sendMessage(messageRequestData: MessageRequestData)

}
