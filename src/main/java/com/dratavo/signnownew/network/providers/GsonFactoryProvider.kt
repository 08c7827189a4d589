/*
 * Builds the Gson converter for Retrofit, with custom deserializers for field invites, field JSON
 * attributes and conditional field dependencies. Two Gson instances take part. An inner one that
 * knows only calculated fields is built first and is passed into the invite and attributes
 * deserializers. The outer one registers those deserializers plus a type adapter for dependencies.
 * Each call builds both instances afresh.
 */
package com.dratavo.signnownew.network.providers

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dratavo.signnownew.network.CalculatedFieldDeserializer
import com.dratavo.signnownew.network.FieldAttributesDeserializer
import com.dratavo.signnownew.network.FieldInviteDeserializer
import com.dratavo.signnownew.network.response.FieldInvite
import com.dratavo.signnownew.network.response.json_attributes.ConditionalFieldDependency
import com.dratavo.signnownew.network.response.json_attributes.FieldJSONAttributes
import com.dratavo.signnownew.network.response.json_attributes.UParentTypeAdapter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.model.CalculatedField
import retrofit2.converter.gson.GsonConverterFactory

class GsonFactoryProvider {

    fun provideGsonFactory(): GsonConverterFactory {
        // registerTypeAdapter matches only the exact type captured by each TypeToken, not its
        // subtypes.
        val conditionalFieldDependencyType = object : TypeToken<ConditionalFieldDependency>() {}.type
        val fieldInviteType = object : TypeToken<FieldInvite>() {}.type
        val fieldJsonAttributesType = object : TypeToken<FieldJSONAttributes>() {}.type

        // Inner Gson that only knows calculated fields; handed to the field deserializers
        val gson = this.let {
            // On this inner instance, CalculatedField goes through CalculatedFieldDeserializer,
            // and every other type uses Gson's default adapters.
            val type = object : TypeToken<CalculatedField>() {}.type
            GsonBuilder()
                .registerTypeAdapter(type, CalculatedFieldDeserializer())
                .create()
        }

        // The outer Gson registers no CalculatedField adapter of its own. That deserializer lives
        // only in the inner instance handed to the two field deserializers.
        return GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(
                    fieldInviteType,
                    FieldInviteDeserializer(gson)
                )
                .registerTypeAdapter(
                    fieldJsonAttributesType,
                    FieldAttributesDeserializer(gson)
                )
                .registerTypeAdapter(
                    conditionalFieldDependencyType,
                    UParentTypeAdapter()
                )
                .create()
        )
    }
}
