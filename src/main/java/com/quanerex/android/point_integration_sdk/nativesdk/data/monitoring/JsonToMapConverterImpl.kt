package com.quanerex.android.point_integration_sdk.nativesdk.data.monitoring

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JsonToMapConverter implementation based on org.json library
 */
internal class JsonToMapConverterImpl : JsonToMapConverter {

    /**
     * Converts a JSONObject to a HashMap<String, Any?>.
     *
     * @param jsonObject The JSON object to convert.
     * @return A HashMap representation of the JSON object.
     */
    @Throws(JSONException::class)
    override fun convert(jsonObject: JSONObject): HashMap<String, Any?> =
        jsonObject.toHashMap()

    /**
     * Converts a JSONObject to a HashMap<String, Any?> recursively.
     *
     * @return A HashMap representation of the JSON object.
     */
    @Throws(JSONException::class)
    private fun JSONObject.toHashMap(): HashMap<String, Any?> {
        // Keys in a JSONObject are unique, so no entry is overwritten. Copying into a HashMap
        // drops the key order.
        return this.keys().asSequence()
            .associateWith { key -> this.get(key).convertValue() }.toMap(HashMap())
    }

    /**
     * Converts a JSONArray to a List<Any?> recursively.
     *
     * @return A List representation of the JSON array.
     */
    @Throws(JSONException::class)
    private fun JSONArray.toList(): List<Any?> {
        // Element order is kept, and nested arrays and objects go through the same recursion.
        return List(this.length()) { i -> this.get(i).convertValue() }
    }

    /**
     * Converts nested JSON values recursively; JSONObject.NULL becomes the string "null".
     */
    @Throws(JSONException::class)
    private fun Any.convertValue(): Any? {
        // Results never hold JSONObject.NULL. A JSON null becomes the string "null", so it looks
        // the same as the text "null". Numbers, strings and booleans pass through unchanged.
        return when (this) {
            is JSONArray -> this.toList()
            is JSONObject -> this.toHashMap()
            JSONObject.NULL -> NULL_STRING
            else -> this
        }
    }

    companion object {
        private const val NULL_STRING = "null"
    }
}
