/*
 * Koin factory that assembles a CreateCalculatedFieldPresenter from three dependencies resolved
 * out of the given scope, then passes them to the constructor in that order. Definition parameters
 * are ignored.
 */
package com.dratavo.signnownew.app.di

import com.google.gson.Gson
import com.dratavo.signnownew.data.LocalFieldsStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.calculated.mvp.CreateCalculatedFieldPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalculatedFieldFactory :
    Function2<Scope, DefinitionParameters, CreateCalculatedFieldPresenter> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): CreateCalculatedFieldPresenter {
        // Each get resolves by the declared type, so LocalFieldsStorage, Gson and UserLocalStorage
        // must all be registered in Koin, or resolution throws.
        val localStorage: LocalFieldsStorage = p1.get()
        val gson: Gson = p1.get()
        val userLocalStorage: UserLocalStorage = p1.get()

        return CreateCalculatedFieldPresenter(localStorage, gson, userLocalStorage)
    }
}
