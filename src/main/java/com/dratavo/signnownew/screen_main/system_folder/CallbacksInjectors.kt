/*
 * Wraps Koin lookups as deferred `Function0` objects, so a dependency is resolved only when
 * `invoke()` is called and not when the wrapper is built. Seven wrappers look up a single class
 * each in the root scope of the Koin instance reached through the given `ComponentCallbacks`. Each
 * wrapper forwards the optional qualifier and parameters. `CallbacksScreenInjector` instead
 * returns the `MainViewModel` shared through the fragment. The private consumer gives RxJava a
 * handler that discards errors.
 */
package com.dratavo.signnownew.screen_main.system_folder

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.mvvm.MainViewModel
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.dialogs.ContentActionDialogs
import com.dratavo.signnownew.utils.deeplinks.PrintController
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.dratavo.signnownew.view.bottom_menu.BottomMenuStore
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition

// Injectors resolving from the root scope of the Koin instance behind the given callbacks
class PermissionRequestHandlerInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    /**
     * The lookup runs again on every call. Whether repeated calls return the same object depends
     * on how the class is declared in the Koin modules, such as single or factory.
     */
    override fun invoke(): Any {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(PermissionRequestHandler::class, qualifier, parameters)
    }
}

class OpenDocumentManagerInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // The result is typed `Any`, so the caller must cast it to `OpenDocumentManager`. A null
        // qualifier selects the unqualified definition.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(OpenDocumentManager::class, qualifier, parameters)
    }
}

class BottomSheetHolderInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(BottomSheetHolder::class, qualifier, parameters)
    }
}

class ContentActionDialogsInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(ContentActionDialogs::class, qualifier, parameters)
    }
}

class SystemFolderControllerInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        // If Koin has no definition for this class and qualifier, `get` throws instead of
        // returning null.
        return callbacks.getKoin()._scopeRegistry.rootScope.get(SystemFolderController::class, qualifier, parameters)
    }
}

class BottomMenuStoreInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(BottomMenuStore::class, qualifier, parameters)
    }
}

class PrintControllerInjector(
        private val callbacks: ComponentCallbacks,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(PrintController::class, qualifier, parameters)
    }
}

// View model injector on fragment context
class CallbacksScreenInjector(
        private val fragment: Fragment,
        private val qualifier: org.koin.core.qualifier.Qualifier?,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Koin's shared view model is owned by the fragment's activity, so every fragment in that
        // activity gets the same `MainViewModel`. The fragment must be attached when this runs.
        return fragment.getSharedViewModel(MainViewModel::class, qualifier, parameters)
    }
}

// Errors passed here are ignored
private object IgnoreErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    /**
     * Being an object, one instance serves every subscription that is given it.
     */
    override fun accept(e: Throwable) {}
}
