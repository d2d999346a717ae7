package com.quanerex.android.point_integration_sdk.nativesdk.framework.message

import android.os.Bundle
import android.os.Message

/**
 * Single-method interface, so a lambda can supply the message-building logic.
 */
internal fun interface MessageCreator {
    /**
     * Function to [createMessage]. Get a generic [action] and [paramsBundle]. The [manager]
     * represents the manager that has the logic for treat the [action].
     * @return the message created.
     */
    fun createMessage(manager: String, action: Int, paramsBundle: Bundle): Message
}
