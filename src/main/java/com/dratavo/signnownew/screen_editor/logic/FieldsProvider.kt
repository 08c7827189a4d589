package com.dratavo.signnownew.screen_editor.logic

import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.screen_editor.fields.Field
import io.reactivex.Observable

/** Gives EditFieldData the fields of the open document and stores them after pages moved. */
interface FieldsProvider {
    val fields: LocalFields

    fun rearrange(fields: List<Field>): Observable<Unit>
}
