/*
 * Turns a calculated-field JSON value into a CalculatedField, returning null when the value is
 * missing or is an array, so an array in place of an object yields no field instead of a parse
 * failure.
 */
package com.dratavo.signnownew.network

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.FormulaTokenizer.CalculatedField
import java.lang.reflect.Type

class CalculatedFieldDeserializer : JsonDeserializer<CalculatedField?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CalculatedField? {
        if (json == null || json.isJsonArray) return null

        return Gson().fromJson(json, CalculatedField::class.java)
    }

}
