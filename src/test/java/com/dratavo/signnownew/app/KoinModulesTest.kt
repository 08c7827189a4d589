package com.dratavo.signnownew.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.koin.core.error.DefinitionParameterException
import org.koin.core.error.NoParameterFoundException
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * SignNowApp starts Koin with the appliance modules; every root definition that needs no
 * parameters from its caller resolves, with all that it injects.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @Test
    fun everyDefinitionResolves() {
        val koin = (RuntimeEnvironment.getApplication() as SignNowApp).getKoin()
        val failures = koin._scopeRegistry.rootScope._scopeDefinition.definitions.mapNotNull { definition ->
            try {
                koin.get<Any>(definition.primaryType, definition.qualifier, null)
                null
            } catch (e: Throwable) {
                if (generateSequence(e) { it.cause }.any { it is NoParameterFoundException || it is DefinitionParameterException }) null
                else "${definition.primaryType.qualifiedName}: ${generateSequence(e) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
