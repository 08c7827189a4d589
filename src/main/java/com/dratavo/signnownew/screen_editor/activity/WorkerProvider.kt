package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.utils.workers.ImageProcessor
import h.a.b.c_2
import h.a.b.j.a_2

/**
 * Resolves ImageProcessor on each invocation; optional parameters are forwarded unchanged to the
 * container lookup.
 */
internal class WorkerProvider(private val koinComponent: c_2, private val qualifier: a_2?, private val parameters: (() -> Any)?) :
    Function0<ImageProcessor> {
    override fun invoke(): ImageProcessor {
        return koinComponent.getKoin().e().c().a(ImageProcessor::class, qualifier, parameters)
    }

}
