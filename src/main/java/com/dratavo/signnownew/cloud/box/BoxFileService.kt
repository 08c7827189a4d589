package com.dratavo.signnownew.cloud.box

import android.content.Context
import com.box.androidsdk.content.b_2
import com.box.androidsdk.content.c_2
import com.box.androidsdk.content.i.g_2
import com.box.androidsdk.content.i.l
import com.box.androidsdk.content.i.s
import com.box.androidsdk.content.i.x
import com.dratavo.signnownew.utils.helpers.createFile
import io.reactivex.Observable
import java.io.File

class BoxFileService {

    private fun fileApi(session: x): b_2 {
        return b_2(session)
    }

    fun createSession(context: Context): x {
        return x(context)
    }

    fun uploadFile(
        session: x,
        folderId: String,
        file: File
    ): g_2 {
        // Blocking call; must not run on the main thread.
        return fileApi(session)
            .a(file, folderId)
            .j()
    }

    /**
     * Blocking request against parentId for a file created locally from fileName.
     */
    fun fileRequest(
        fileName: String,
        session: x,
        parentId: String
    ): l = fileApi(session)
        .b(createFile(fileName), parentId)
        .j()

    /**
     * The lookup runs right away when this is called, not on subscription; a null folder gives a
     * null item.
     */
    fun getFileFromFolder(fileName: String, mFolder: c_2?): Observable<s> {
        return Observable.just(mFolder?.d(fileName)?.j() as s?)
    }
}
