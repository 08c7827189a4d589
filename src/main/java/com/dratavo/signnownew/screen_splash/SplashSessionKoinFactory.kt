/*
 * Supplies a LogoutManager2 from the component's Koin container whenever this function is invoked,
 * acting as a lazy provider.
 */
package com.dratavo.signnownew.screen_splash

import com.dratavo.signnownew.utils.attachment.LogoutManager2
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SplashSessionKoinFactory(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) :
    kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        val koin = component.getKoin()
        // The qualifier and parameter supplier pass straight through, and nothing is cached
        // between calls.
        return koin.get<LogoutManager2>(qualifier, parameters)
    }
}
