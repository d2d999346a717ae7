/*
 * Creates a payment-status repository over the given message data source, with a new
 * GetPaymentStatusSubscriberImpl.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetPaymentStatusRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetPaymentStatusSubscriberImpl

internal object PaymentStatusRepositoryFactory {

    /**
     * This subscriber is built without a mapper argument, and each call gives a new repository and
     * subscriber that share only messageDataSource.
     */
    fun make(messageDataSource: MessageDataSource): GetPaymentStatusRepository {
        return GetPaymentStatusRepositoryImpl(
            messageDataSource = messageDataSource,
            getPaymentStatusSubscriber = GetPaymentStatusSubscriberImpl()
        )
    }
}
