/*
 * Resolves AnalyticsTracker from the Koin root scope on every call, forwarding the optional
 * qualifier and parameters unchanged.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.rate_manager.AnalyticsTracker
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class UserInfoProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<AnalyticsTracker> {
    /**
     * When no definition matches, Koin's get throws instead of returning null.
     */
    override fun invoke(): AnalyticsTracker {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(AnalyticsTracker::class, qualifier, parameters)
    }

}
