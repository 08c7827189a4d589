/*
 * Resolves LoginRedirector from the Koin root scope on every call, forwarding the stored qualifier
 * and parameters definition unchanged.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.LoginRedirector
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AppInfoProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<LoginRedirector> {
    /**
     * Koin's get throws rather than returning null when no matching definition exists.
     */
    override fun invoke(): LoginRedirector {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(LoginRedirector::class, qualifier, parameters)
    }

}
