/*
 * Builds a FieldInvite with the injected Gson, then overwrites its reassign flag from the raw
 * numeric JSON value, so any non-zero number becomes true.
 */
package com.dratavo.signnownew.network

import common.logging.base.analytics.logger.log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dratavo.signnownew.network.response.FieldInvite
import java.lang.reflect.Type

class FieldInviteDeserializer(private val gson: Gson) : JsonDeserializer<FieldInvite> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FieldInvite {
        val jsonObject = json?.asJsonObject

        val fieldInvite = gson.fromJson(jsonObject, FieldInvite::class.java)

        // A missing key reads as 0 and so false; a value that is not a number throws, is logged
        // under the attribute deserializer's tag and yields false.
        fieldInvite.reassign = try {
            ((jsonObject?.get("reassign")?.asInt ?: 0) != 0)
        } catch (e: Exception) {
            log(FieldAttributesDeserializer.TAG, "cannot parse $fieldInvite reassign")
            false
        }

        return fieldInvite
    }


}
