/*
 * Koin definition that answers requests for BiometricDataStorage with a new PlaceholderItemImpl,
 * so dependents receive only the BiometricDataStorage type, never the concrete class.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import com.dratavo.signnownew.security.biometric.storage.PlaceholderItemImpl

object PlaceholderItemDefinition : ((org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> BiometricDataStorage) {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): BiometricDataStorage {
        return PlaceholderItemImpl()
    }
}
