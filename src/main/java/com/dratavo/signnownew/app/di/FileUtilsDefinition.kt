/*
 * Internal Koin definition that creates a new FileNameSuffixer each time it is invoked; being
 * internal, it is visible only within its module.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.FileNameSuffixer

internal object FileUtilsDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> FileNameSuffixer) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): FileNameSuffixer {
        return FileNameSuffixer()
    }
}
