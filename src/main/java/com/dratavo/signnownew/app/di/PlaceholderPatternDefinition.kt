/*
 * Koin definition that compiles a regex for brace-delimited placeholders, where group one captures
 * the text between the braces.
 */
package com.dratavo.signnownew.app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.util.regex.Pattern

internal class PlaceholderPatternDefinition private constructor() :
    (Scope, DefinitionParameters) -> Pattern {

    /**
     * The lazy quantifier stops at the first closing brace, so "{a} and {b}" yields "a" and then
     * "b" rather than one long span.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): Pattern = Pattern.compile(
        "\\{(.*?)\\}"
    )

    companion object {
        val instance: PlaceholderPatternDefinition = PlaceholderPatternDefinition()
    }
}
