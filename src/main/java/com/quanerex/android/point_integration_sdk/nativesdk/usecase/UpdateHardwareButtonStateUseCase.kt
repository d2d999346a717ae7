/*
 * Wraps a single call to HardwareButtonsContentResolver.updateBackState in a suspending,
 * module-internal invoke that adds no logic of its own.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.usecase

import com.quanerex.android.point_integration_sdk.nativesdk.resolver.hardware.HardwareButtonsContentResolver

class UpdateHardwareButtonStateUseCase(
    private val hardwareButtonsContentResolver: HardwareButtonsContentResolver
) {

    internal suspend operator fun invoke() {
        hardwareButtonsContentResolver.updateBackState()
    }
}
