package com.dratavo.signnownew.screen_editor

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Provider for tracking service implementation.
 * @param callbacks component callbacks to resolve from.
 * @param name optional qualifier to resolve.
 * @param parameters optional parameters to resolve.
 */
internal class ServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val name: org.koin.core.qualifier.Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsTracker {

    /**
     * Resolves AnalyticsTracker through the chain on callbacks each time it is invoked, passing
     * name and parameters through.
     */
    override operator fun invoke() =
        callbacks.getKoin()._scopeRegistry.rootScope.get<AnalyticsTracker>(AnalyticsTracker::class, name, parameters)

}
