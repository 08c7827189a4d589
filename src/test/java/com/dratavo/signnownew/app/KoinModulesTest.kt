package com.dratavo.signnownew.app

import com.dratavo.signnownew.prefs.DefaultSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.koin.core.error.NoBeanDefFoundException
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * SignNowApp starts Koin with the appliance modules; every root definition finds what it
 * injects. (Definitions that need the caller's parameters, a signed-in user or a server stop
 * later, on that state, and are not counted here.)
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    @Test
    fun everyDefinitionFindsWhatItInjects() {
        val koin = (RuntimeEnvironment.getApplication() as SignNowApp).getKoin()
        DefaultSharedPreferences().setBaseUrl("http://127.0.0.1:9/")
        val failures = koin._scopeRegistry.rootScope._scopeDefinition.definitions.mapNotNull { definition ->
            try {
                koin.get<Any>(definition.primaryType, definition.qualifier, null)
                null
            } catch (e: Throwable) {
                generateSequence(e) { it.cause }.firstOrNull { it is NoBeanDefFoundException || it is ClassCastException }
                    ?.let { "${definition.primaryType.qualifiedName}: $it" }
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
