package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import com.dratavo.signnownew.security.biometric.storage.PlaceholderItemImpl

/**
 * Supplies the BiometricDataStorage binding with PlaceholderItemImpl; both scope and parameters go
 * unused.
 */
object PlaceholderItemDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> BiometricDataStorage) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): BiometricDataStorage {
        return PlaceholderItemImpl()
    }
}
