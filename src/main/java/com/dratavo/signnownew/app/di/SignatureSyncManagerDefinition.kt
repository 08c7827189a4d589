/*
 * Chooses the SignatureSyncManager implementation when the dependency is resolved:
 * SingleSignatureSyncManager when isAppliance() returns true, MultisignatureSyncManager otherwise.
 */
package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.data.repository.signature.MultisignatureSyncManager
import com.dratavo.signnownew.data.repository.signature.SignatureSyncManager
import com.dratavo.signnownew.data.repository.signature.SingleSignatureSyncManager
import com.dratavo.signnownew.utils.helpers.isAppliance
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provide SignatureSyncManager implementation
 */
object SignatureSyncManagerDefinition : Function2<Scope, DefinitionParameters, SignatureSyncManager> {
    /**
     * isAppliance() is checked on every call, so the implementation follows whatever it reports at
     * the moment Koin resolves the dependency, and either branch builds a new object.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): SignatureSyncManager =
        if (isAppliance()) SingleSignatureSyncManager() else MultisignatureSyncManager()
}
