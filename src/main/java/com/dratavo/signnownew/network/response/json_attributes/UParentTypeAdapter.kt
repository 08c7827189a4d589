package com.dratavo.signnownew.network.response.json_attributes

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/** Parses a field's "dependency" object, with its parent operands, into a ConditionalFieldDependency. */
class UParentTypeAdapter : JsonDeserializer<ConditionalFieldDependency> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConditionalFieldDependency =
        ConditionalFieldDependency(if (json != null && json.isJsonObject) json.asJsonObject else null)
}
