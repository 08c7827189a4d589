/*
 * Defers Koin lookups behind `Function0` wrappers, each resolving one class from the root scope
 * when `invoke()` runs. These seven wrappers reach Koin through a `KoinComponent` rather than
 * through Android callbacks. Each stores its qualifier and parameters and passes them unchanged to
 * the root scope.
 */
package com.dratavo.signnownew.screen_main.system_folder

import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.DemoGuideProvider
import com.dratavo.signnownew.utils.attachment.DeviceInfo
import com.dratavo.signnownew.utils.attachment.DocumentBeforeDeleteVerifier
import com.dratavo.signnownew.utils.attachment.KeyboardHelper
import com.dratavo.signnownew.utils.attachment.SnackbarHelper
import org.koin.core.parameter.ParametersDefinition

// Injectors on internal KoinComponents
class KeyboardHelperInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // `getKoin()` is read at each call and not captured at construction, so the lookup uses
        // whatever Koin instance the component reports at resolution time.
        val koin = koinComponent.getKoin()
        // Resolving only from the root scope means definitions held in other scopes are not
        // consulted. The result is `Any` and must be cast by the caller.
        return koin._scopeRegistry.rootScope.get(KeyboardHelper::class, qualifier, parameters)
    }
}

class DemoGuideProviderInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        return koin._scopeRegistry.rootScope.get(DemoGuideProvider::class, qualifier, parameters)
    }
}

class DocumentBeforeDeleteVerifierInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        // The parameters definition is handed to the matching definition when Koin builds the
        // instance. A null value supplies no parameters.
        return koin._scopeRegistry.rootScope.get(DocumentBeforeDeleteVerifier::class, qualifier, parameters)
    }
}

class DeviceInfoInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        // A missing definition for `DeviceInfo` makes `get` throw at this point, not when the
        // injector is created.
        return koin._scopeRegistry.rootScope.get(DeviceInfo::class, qualifier, parameters)
    }
}

class UserSettingsPreferencesInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        return koin._scopeRegistry.rootScope.get(UserSettingsPreferences::class, qualifier, parameters)
    }
}

class SnackbarHelperInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        // Each call repeats the lookup. The same instance comes back only if the definition is
        // declared as a single.
        return koin._scopeRegistry.rootScope.get(SnackbarHelper::class, qualifier, parameters)
    }
}

class LocalDocumentsCacheInjector(
        private val koinComponent: org.koin.core.KoinComponent,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        val koin = koinComponent.getKoin()
        // The qualifier chooses among several definitions of `LocalDocumentsCache`. Null means the
        // unqualified one.
        return koin._scopeRegistry.rootScope.get(LocalDocumentsCache::class, qualifier, parameters)
    }
}
