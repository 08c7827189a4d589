/*
 * Koin factory whose invoke constructs a new DropboxFilesPresenter without arguments. Neither the
 * scope nor the definition parameters are consulted.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.app.dropbox.screen_files_dropbox.DropboxFilesPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DropboxFilesScreenFactory : Function2<Scope, DefinitionParameters, DropboxFilesPresenter> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): DropboxFilesPresenter {
        return DropboxFilesPresenter()
    }
}
