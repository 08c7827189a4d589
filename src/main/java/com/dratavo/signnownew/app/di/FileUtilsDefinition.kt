package com.dratavo.signnownew.app.di

import com.dratavo.signnownew.utils.FileNameSuffixer

/**
 * Returns a new FileNameSuffixer each time; nothing is resolved from scope.
 */
object FileUtilsDefinition : ((h.a.b.l.a_2, h.a.b.i.a_2) -> FileNameSuffixer) {

    override fun invoke(scope: h.a.b.l.a_2, parameters: h.a.b.i.a_2): FileNameSuffixer {
        return FileNameSuffixer()
    }
}
