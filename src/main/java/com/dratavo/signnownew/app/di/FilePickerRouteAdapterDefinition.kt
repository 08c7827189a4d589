/*
 * Creates a FilePickerRouteAdapter whose one constructor dependency is fetched from the Koin
 * scope, so that type must be registered or resolution fails.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.screen_file_picker.v2.FilePickerRouteAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FilePickerRouteAdapterDefinition :
    Function2<Scope, DefinitionParameters, FilePickerRouteAdapter> {
    override fun invoke(p1: Scope, p2: DefinitionParameters) =
        FilePickerRouteAdapter(p1.get())
}
