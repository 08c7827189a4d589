package com.dratavo.signnownew.screen_editor

import android.content.ComponentCallbacks
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

/**
 * Provider for the event bus.
 * @param callbacks component callbacks to resolve from.
 * @param name optional qualifier to resolve.
 * @param parameters optional parameters to resolve.
 */
internal class EventBusProvider(
    private val callbacks: ComponentCallbacks,
    private val name: org.koin.core.qualifier.Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EventBus {

    /**
     * Resolves EventBus through the chain on callbacks, each time it is invoked, with the given
     * qualifier and parameters.
     */
    override operator fun invoke() =
        callbacks.getKoin()._scopeRegistry.rootScope.get<EventBus>(EventBus::class, name, parameters)

}
