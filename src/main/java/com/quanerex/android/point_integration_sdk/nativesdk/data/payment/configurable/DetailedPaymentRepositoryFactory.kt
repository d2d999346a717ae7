/*
 * Builds a detailed-payment repository over a given message data source. It also creates a
 * subscriber that holds a mapper obtained from a new DetailedPaymentMapperFactory.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.payment.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetDetailedPaymentRepository
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.repository.GetDetailedPaymentRepositoryImpl
import com.quanerex.android.point_integration_sdk.nativesdk.data.payment.subscriber.GetDetailedPaymentSubscriberImpl
import com.quanerex.android.point_integration_sdk.nativesdk.payment.data.mapper.DetailedPaymentMapperFactory

internal object DetailedPaymentRepositoryFactory {

    /**
     * Each call builds new factory, mapper and subscriber instances, so repositories share only
     * the messageDataSource passed in.
     */
    fun make(messageDataSource: MessageDataSource): GetDetailedPaymentRepository {
        return GetDetailedPaymentRepositoryImpl(
            messageDataSource = messageDataSource,
            getDetailedPaymentSubscriber = GetDetailedPaymentSubscriberImpl(
                detailedPaymentMapper = DetailedPaymentMapperFactory().createDetailedPaymentMapper()
            )
        )
    }
}
