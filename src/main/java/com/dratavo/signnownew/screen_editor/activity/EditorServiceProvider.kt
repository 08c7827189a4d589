package com.dratavo.signnownew.screen_editor.activity

import android.content.ComponentCallbacks
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import org.koin.android.ext.android.getKoin

class EditorServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier,
    private val parameters: () -> Any
 ) : () -> Any {
    /**
     * Resolves a BottomSheetHolder lazily on each call, from the container reached through the
     * given callbacks.
     */
    override fun invoke(): Any = callbacks.getKoin()._scopeRegistry.rootScope.get(BottomSheetHolder::class, qualifier, parameters)
}
