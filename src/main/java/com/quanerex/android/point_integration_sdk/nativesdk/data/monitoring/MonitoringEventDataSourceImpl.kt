/*
 * Builds monitoring event messages and sends them through messageDataSource. Each public send
 * method picks a status and calls sendMonitoringEvensMessage, which has createMessageRequest wrap
 * a Bundle. That Bundle holds the prefixed event path and one serialized HashMap of context fields
 * read from frameworkDataSource, merged with the event's own data. The class holds no mutable
 * state, so each call builds a fresh map and Bundle.
 */
package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import android.os.Bundle
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestData
import com.quanerex.android.point_integration_sdk.nativesdk.data.MessageRequestType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.enums.EventMonitoryType
import com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring.model.MonitoringRequestEvent
import com.quanerex.android.point_integration_sdk.nativesdk.framework.data.FrameworkDataSource
import com.quanerex.android.point_integration_sdk.nativesdk.framework.model.SmartAppType

internal class MonitoringEventDataSourceImpl(
    private val clientId: String,
    private val frameworkDataSource: FrameworkDataSource,
    private val messageDataSource: MessageDataSource
) : MonitoringEventDataSource {

    /**
     * The message and bundle keys are public so other code can use the same strings. The context
     * keys are private.
     */
    companion object {
        // Message manager
        const val MANAGER_SEND_EVENT = "monitoring_send_event"

        // Manager bundle
        const val KEY_EVENT_PATH = "request_event_path"
        const val KEY_EVENT_DATA = "request_event_data"

        // Bundle values
        const val KEY_DATA_CLIENT_ID = "client_id"
        const val KEY_DATA_STATUS = "status"

        private const val KEY_VERSION_NAME = "sdk_integration_version"
        private const val KEY_THIRD_APP_VERSION = "third_app_version"
        private const val SMARTPOS_VERSION = "smartpos_version"
        private const val THIRD_APP_PACKAGE_NAME = "third_app_package"
        private const val KEY_INTEGRATION_TYPE = "integration_type"
        private const val KEY_PWA_APP_VERSION = "pwa_app_version"

        private const val PATH_SMART_APP = "smartapp"
    }
    /**
     * Every event path gets the same prefix, so a path "login" is sent as "smartapp/login".
     */
    private fun getEventPath(path:String) : String{
        return "$PATH_SMART_APP/$path"
    }

    /**
     * The three public send methods differ only in the status value they pass down.
     */
    override suspend fun sendSuccessEvent(monitoringEvent: MonitoringRequestEvent) {
        sendMonitoringEvensMessage(monitoringEvent, EventMonitoryType.SUCCESS.value)
    }

    override suspend fun sendProgressEvent(monitoringEvent: MonitoringRequestEvent) {
        sendMonitoringEvensMessage(monitoringEvent, EventMonitoryType.IN_PROGRESS.value)
    }

    override suspend fun sendErrorEvent(monitoringEvent: MonitoringRequestEvent) {
        sendMonitoringEvensMessage(monitoringEvent, EventMonitoryType.ERROR.value)
    }

    /**
     * The manager name and request type are fixed, so every monitoring event goes to the same
     * handler, and only the bundle contents vary.
     */
    private suspend fun createMessageRequest(
        monitoringEvent: MonitoringRequestEvent,
        status: String
    ) = MessageRequestData(
        requestType = MessageRequestType.MESSENGER_MONITORING_REQUEST,
        manager = MANAGER_SEND_EVENT,
        paramsBundle = createMessageData(monitoringEvent, status)
    )

    private suspend fun createMessageData(
        monitoringEvent: MonitoringRequestEvent,
        status: String
    ): Bundle =
        Bundle().apply {
            val mapData = createMapData(monitoringEvent, status)
            putString(KEY_EVENT_PATH, getEventPath(monitoringEvent.path))
            // HashMap is Serializable, so the whole map is stored as one bundle value under
            // KEY_EVENT_DATA rather than as separate entries.
            putSerializable(KEY_EVENT_DATA, mapData)
        }


    private suspend fun createMapData(
        monitoringEvent: MonitoringRequestEvent,
        status: String
    ): HashMap<String, Any> {
        // The map is typed HashMap<String, Any>, so it cannot hold null values.
        val hashMap = hashMapOf<String, Any>(
            KEY_DATA_CLIENT_ID to clientId,
            KEY_DATA_STATUS to status,
            KEY_THIRD_APP_VERSION to frameworkDataSource.thirdPartyAppVersion,
            KEY_VERSION_NAME to frameworkDataSource.getSDKVersion(),
            SMARTPOS_VERSION to frameworkDataSource.getSmartPosVersion(),
            THIRD_APP_PACKAGE_NAME to frameworkDataSource.smartAppId,
            KEY_INTEGRATION_TYPE to frameworkDataSource.integrationType
        )

        // The mini-app version is added only for PWA mini apps. For other integration types the
        // key is absent from the map.
        if (frameworkDataSource.integrationType == SmartAppType.PWA_MINI_APP.value) {
            val pair = KEY_PWA_APP_VERSION to frameworkDataSource.miniAppVersion
            hashMap[pair.first] = pair.second
        }

        // putAll runs last, so event data wins on key clashes. An event whose data carries
        // "status" replaces the status chosen by the send method, and one carrying "client_id"
        // replaces clientId.
        hashMap.putAll(monitoringEvent.data)

        return hashMap
    }

    /**
     * The request is fully built before sendMessage is called, so any failure while reading
     * context values happens before anything is sent.
     */
    private suspend fun sendMonitoringEvensMessage(
        monitoringEvent: MonitoringRequestEvent,
        status: String
    ) {
        val data = createMessageRequest(monitoringEvent, status)
        messageDataSource.sendMessage(data)
    }
}
