package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.editor.EditorSessionPreference
import h.a.b.l.a_2

/**
 * Builds a new EditorSessionPreference on each call; neither argument is read.
 */
object EditorSessionPreferenceFactory : Function2<a_2, h.a.b.i.a_2, EditorSessionPreference> {
    override fun invoke(p1: a_2, p2: h.a.b.i.a_2): EditorSessionPreference = EditorSessionPreference()
}
