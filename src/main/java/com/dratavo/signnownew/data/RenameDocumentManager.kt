/*
 * Renames a document's file on disk and can record the new name and path in DocumentsStorage. It
 * emits the resulting name.
 */
package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.utils.helpers.FileUtils
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import java.io.File
import java.io.IOException

class RenameDocumentManager: KoinComponent {

    private val documentsStorage by lazy(LazyThreadSafetyMode.NONE) { get<DocumentsStorage>() }

    /**
     * A null name or an unchanged name emits the current name at once without touching disk.
     * Otherwise the work waits for subscription.
     */
    fun renameIfNeeded(
        document: DocumentLocal,
        newFilename: String?,
        emitActionToDB: Boolean = true
    ) = if (newFilename != null && document.name != newFilename) {
        Observable.fromCallable {
            val newPath = rename(document.documentPath, newFilename)
            // Runs only after the file rename returns, so an IOException errors the stream before
            // storage changes.
            if (emitActionToDB) documentsStorage.updateDocument(
                document.copy(
                    name = newFilename,
                    documentPath = newPath
                )
            )
            newFilename
        }
    } else Observable.just(document.name)

    @Throws(IOException::class)
    fun rename(filePath: String?, newFilename: String): String {
        val file = File(filePath)
        return FileUtils.renameFile(file, newFilename)
    }
}
