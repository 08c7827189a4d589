/*
 * Koin definition that wraps a PdfPageBitmapProvider, passed as the first parameter, in a new
 * FragmentHolder, which SessionConfigDefinition resolves from the scope.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.pagerender.FragmentHolder
import com.dratavo.signnownew.pagerender.PdfPageBitmapProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SessionHolderDefinition private constructor() :
    (Scope, DefinitionParameters) -> FragmentHolder {

    override fun invoke(p1: Scope, p2: DefinitionParameters): FragmentHolder {
        // The provider must be the first parameter; any other type fails the typed read.
        val pdfPageBitmapProvider: PdfPageBitmapProvider = p2.component1()

        return FragmentHolder(pdfPageBitmapProvider)
    }

    companion object {
        val instance: SessionHolderDefinition = SessionHolderDefinition()
    }
}
