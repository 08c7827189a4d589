package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.editor.EditorConfig
import h.a.b.l.a_2

object EditorConfigFactory : Function2<a_2, h.a.b.i.a_2, EditorConfig> {
    /**
     * Returns a new EditorConfig per call; both arguments are unused.
     */
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): EditorConfig = EditorConfig()
}
