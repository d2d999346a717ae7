package br.com.calnolio.sdk.android.environment.di

import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum

/** Stands for the SDK's environment module: the repository of the environment the terminal works in. */
object EnvironmentComponent {
    val environmentRepository = EnvironmentRepository()
}

/** The selected environment; production until another is chosen. */
class EnvironmentRepository {
    var environment = EnvironmentEnum.PRODUCTION
}
