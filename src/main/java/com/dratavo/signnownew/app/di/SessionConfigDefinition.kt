/*
 * Koin definition that supplies a PdfPageBitmapProvider by resolving the scope's FragmentHolder
 * and returning that holder's fragment property.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.pagerender.FragmentHolder
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SessionConfigDefinition private constructor() :
    (Scope, DefinitionParameters) -> PdfPageBitmapProvider {

    /**
     * No parameters are passed to get, so a holder whose definition reads one must already exist
     * in the scope.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): PdfPageBitmapProvider =
        p1.get<FragmentHolder>().fragment

    companion object {
        val instance: SessionConfigDefinition = SessionConfigDefinition()
    }
}
