/*
 * Hands Koin the process-wide default greenrobot EventBus from getDefault rather than a new bus,
 * so all resolutions share one bus.
 */
package com.dratavo.signnownew.app.di

import de.greenrobot.event.EventBus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventBusFactory : Function2<Scope, DefinitionParameters, EventBus> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EventBus {
        return EventBus.getDefault()
    }
}
