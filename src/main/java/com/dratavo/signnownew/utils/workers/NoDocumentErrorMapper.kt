/*
 * Error mapper that turns Room's EmptyResultSetException, which a single-row query raises when it
 * finds nothing, into DocumentUpdater.NoDocumentInDbException, while any other error passes
 * through unchanged.
 */
package com.dratavo.signnownew.utils.workers

import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.entity.DocumentLocal
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object NoDocumentErrorMapper : Function<Throwable, ObservableSource<DocumentLocal>> {

    override fun apply(e: Throwable): ObservableSource<DocumentLocal> {

        return if (e is EmptyResultSetException) {
            Observable.error(DocumentUpdater.NoDocumentInDbException())
        } else {
            Observable.error(e)
        }
    }

}
