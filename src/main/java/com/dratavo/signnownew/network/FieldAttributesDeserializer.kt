/*
 * Builds FieldJSONAttributes with a plain Gson pass, then sets two fields by hand: dependency,
 * deserialized through the caller's context so the adapters registered there apply, and the
 * custom_defined_option flag, read as a number and turned into a boolean.
 */
package com.dratavo.signnownew.network

import common.logging.base.analytics.logger.log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.network.response.json_attributes.FieldJSONAttributes
import java.lang.reflect.Type

class FieldAttributesDeserializer(private val gson: Gson) : JsonDeserializer<FieldJSONAttributes> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FieldJSONAttributes {
        val jsonObject = json?.asJsonObject
        val fieldJSONAttributes = gson.fromJson(jsonObject, FieldJSONAttributes::class.java)
        val dependency = context?.deserialize<ConditionalFieldDependency>(
            jsonObject?.get("dependency"),
            ConditionalFieldDependency::class.java
        )

        // Non-zero means true: 1 gives true, while 0 or a missing key gives false; a value that is
        // not a number throws, is logged and reads as false.
        fieldJSONAttributes.customDefinedOption = try {
            ((jsonObject?.get("custom_defined_option")?.asInt ?: 0) != 0)
        } catch (e: Exception) {
            log(TAG, "cannot parse $fieldJSONAttributes custom_defined_option")
            false
        }
        fieldJSONAttributes.dependency = dependency
        return fieldJSONAttributes
    }

    companion object {
        val TAG = FieldAttributesDeserializer::class.java.simpleName
    }
}
