/*
 * Supplies a CrashlyticsLogger from the component's Koin container whenever this function is
 * invoked, acting as a lazy provider.
 */
package com.dratavo.signnownew.screen_splash

import com.dratavo.signnownew.app.CrashlyticsLogger
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class SplashAppKoinFactory(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> DefinitionParameters)?) :
    kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        val koin = component.getKoin()
        // The lookup runs again on each call, so whether the same instance comes back depends on
        // how Koin declares it.
        return koin.get<CrashlyticsLogger>(qualifier, parameters)
    }
}
