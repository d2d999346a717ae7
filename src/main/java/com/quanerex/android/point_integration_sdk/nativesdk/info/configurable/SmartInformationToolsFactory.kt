/*
 * Builds the SmartInformationTools implementation from its three collaborators and returns it
 * typed as the interface. The implementation's two dispatchers keep their defaults, IO for the
 * secondary one and Main for the main one, because make passes neither.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.info.configurable

import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.SmartInformationToolsImpl
import com.quanerex.android.point_integration_sdk.nativesdk.info.domain.usecase.GetSmartInformationUseCase
import com.quanerex.android.point_integration_sdk.nativesdk.info.provider.SmartInformationTools
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation

internal object SmartInformationToolsFactory {
    /**
     * Each call returns a new instance, and no instance is cached or shared.
     */
    fun make(
        getSmartInformationUseCase: GetSmartInformationUseCase,
        monitoringEventDataSource: MonitoringEventDataSource,
        userValidation: UserValidation
    ): SmartInformationTools =
        SmartInformationToolsImpl(
            getSmartInformationUseCase = getSmartInformationUseCase,
            monitoringEventDataSource = monitoringEventDataSource,
            userValidation = userValidation
        )
}
