/*
 * Resolves DocumentFromCameraHelper from the Koin root scope whenever invoked, using the optional
 * qualifier and parameters given at construction.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ValidationUtilsProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :
    Function0<DocumentFromCameraHelper> {
    /**
     * Koin's get throws rather than returning null if no matching definition exists.
     */
    override fun invoke(): DocumentFromCameraHelper {
        return koinComponent.getKoin()._scopeRegistry.rootScope.get(DocumentFromCameraHelper::class, qualifier, parameters)
    }

}
