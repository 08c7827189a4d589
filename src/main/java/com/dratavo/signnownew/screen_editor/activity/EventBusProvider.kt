/*
 * Resolves the greenrobot EventBus from the Koin root scope each time it is invoked, with the
 * stored qualifier and parameters.
 */
package com.dratavo.signnownew.screen_editor.activity

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class EventBusProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<de.greenrobot.event.EventBus> {
    /**
     * With a null qualifier, the unqualified EventBus definition is used.
     */
    override fun invoke(): de.greenrobot.event.EventBus {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(de.greenrobot.event.EventBus::class, qualifier, parameters)
    }

}
