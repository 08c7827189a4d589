/*
 * Each invoke looks up a PermissionRequestHandler in Koin's root scope, reached through the given
 * ComponentCallbacks, using the stored qualifier and parameters. It returns the result as Any, so
 * the caller must cast it.
 */
package com.dratavo.signnownew.screen_editor.activity

import android.content.ComponentCallbacks
import com.dratavo.signnownew.utils.PermissionRequestHandler
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition

class TextUtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier,
    private val parameters: ParametersDefinition
 ) : () -> Any {
    override fun invoke(): Any = callbacks.getKoin()._scopeRegistry.rootScope.get(PermissionRequestHandler::class, qualifier, parameters)
}
