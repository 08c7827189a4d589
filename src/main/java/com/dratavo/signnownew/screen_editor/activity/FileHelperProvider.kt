package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.attachment.FeatureFlags
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves FeatureFlags on each invocation; optional parameters are forwarded unchanged to the
 * container lookup.
 */
internal class FileHelperProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<FeatureFlags> {
    override fun invoke(): FeatureFlags {
        return koinComponent.getKoin().e().c().a(FeatureFlags::class, qualifier, parameters)
    }

}
