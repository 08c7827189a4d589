/*
 * Thin wrapper over the Box SDK that builds a session from a Context and sends file and folder
 * requests, creating a fresh BoxApiFile for the given session on each call.
 */
package com.dratavo.signnownew.cloud.box

import android.content.Context
import com.box.androidsdk.content.BoxApiFile
import com.box.androidsdk.content.BoxApiFolder
import com.box.androidsdk.content.models.BoxDownload
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxIteratorItems
import com.box.androidsdk.content.models.BoxSession
import com.dratavo.signnownew.utils.helpers.createFile
import io.reactivex.Observable
import java.io.File

class BoxFileService {

    private fun fileApi(session: BoxSession): BoxApiFile {
        return BoxApiFile(session)
    }

    fun createSession(context: Context): BoxSession {
        return BoxSession(context)
    }

    fun uploadFile(
        session: BoxSession,
        folderId: String,
        file: File
    ): BoxDownload {
        // send() runs the request on the calling thread and returns only once it completes, so
        // this call blocks its caller.
        return fileApi(session)
            .getDownloadRequest(file, folderId)
            .send()
    }

    fun fileRequest(
        fileName: String,
        session: BoxSession,
        parentId: String
    ): BoxFile = fileApi(session)
        .getUploadRequest(createFile(fileName), parentId)
        .send()

    fun getFileFromFolder(fileName: String?, mFolder: BoxApiFolder?): Observable<BoxIteratorItems> {
        // The items request is sent while this method runs, not on subscription, because
        // Observable.just only wraps a value that is already computed.
        return Observable.just(mFolder?.getItemsRequest(fileName)?.send() as BoxIteratorItems?)
    }
}
