/*
 * Opens the Bluetooth settings screen through a deep link after checking the user's login, and
 * records the attempt as a monitoring event. launch sends an IN_PROGRESS event first, then on the
 * main dispatcher asks UserValidation whether the login is valid, and only then starts an
 * ACTION_VIEW intent for the deep link.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.domain.bluetoothmanagers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quanerex.android.point_integration_sdk.nativesdk.bluetoothclient.provider.contracts.bluetoothusecase.BluetoothUiSettings
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.MonitoringEventDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.domain.BaseProvider
import com.quanerex.android.point_integration_sdk.nativesdk.security.validation.UserValidation
import com.quanerex.android.point_integration_sdk.nativesdk.utils.runScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The secondary dispatcher comes before the main one in this parameter list, so positional
 * arguments must list the secondary dispatcher first.
 */
internal class BluetoothUiSettingsImpl(
    private val userValidation: UserValidation,
    private val monitoringEventDataSource: MonitoringEventDataSource,
    secondaryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BaseProvider(
    mainDispatcher = dispatcher, secondaryDispatcher = secondaryDispatcher
), BluetoothUiSettings {

    /**
     * The event is sent before validation and carries only the path, so it is recorded even when
     * the user is not logged in.
     */
    override fun launch(context: Context) {
        sendMonitoringRequestEvent(
            monitoringDataSource = monitoringEventDataSource,
            eventMonitoryType = EventMonitoryType.IN_PROGRESS,
            monitoringRequestEvent = MonitoringRequestEvent(PATH_UI_SETTING_BLUETOOTH)
        )
        runScope(dispatcher) {
            val isValidLogin = userValidation.isValidLogin()

            // With an invalid login nothing happens and the caller gets no signal. startActivity
            // throws ActivityNotFoundException if no app handles the URI, and since no
            // FLAG_ACTIVITY_NEW_TASK is set, a non-Activity context can be rejected.
            if (isValidLogin) {
                context.startActivity(getIntent())
            }
        }
    }

    private fun getIntent(): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(BLUETOOTH_UI_SETTINGS_DEEPLINK)

        return intent
    }

    companion object {
        private const val BLUETOOTH_UI_SETTINGS_DEEPLINK = "mercadopago://smart_bluetooth_settings"
        private const val PATH_UI_SETTING_BLUETOOTH = "bluetooth/open_setting"
    }
}
