package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import org.json.JSONException
import org.json.JSONObject

/**
 * Interface for converting JSON objects to HashMap representation.
 */
internal interface JsonToMapConverter {
    /**
     * Converts a JSONObject to a HashMap<String, Any?>.
     * @param jsonObject The JSON object to convert.
     * @return A HashMap representation of the JSON object.
     */
    @Throws(JSONException::class)
    fun convert(jsonObject: JSONObject): HashMap<String, Any?>
}
