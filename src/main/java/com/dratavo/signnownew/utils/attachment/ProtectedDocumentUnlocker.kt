/*
 * Unlocks a password-protected document by turning its link into signing data, then chaining
 * server and sync calls into one Observable. parseProtectedDocument reads the document's URL as a
 * deep link and keeps the result only if it is SigningData. unlock uses that data's ids and access
 * token for each call. DocumentIdMapper replaces the final emitted user with the document id.
 */
package com.dratavo.signnownew.utils.attachment

import android.net.Uri
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.ProtectedDocument
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser
import com.dratavo.signnownew.utils.deeplinks.DeepLinksParser.DeepLinkData.SigningData
import io.reactivex.Observable
import io.reactivex.functions.Function

class ProtectedDocumentUnlocker(
    private val deepLinkParser: DeepLinksParser,
    private val apiHelper: ApiHelper,
    private val syncRepo: SyncRepository
) {

    /**
     * Emits the document id once the signature request, the download into the documents folder and
     * the user reload from the server (which no longer lists the document as protected) have each
     * emitted, in that order.
     */
    fun unlock(protectedDocument: ProtectedDocument, password: String): Observable<String> {
        val folderId = FolderTypeResolver.getDocumentsFolderId()
        // Parsing runs eagerly, so a link that isn't signing data throws from unlock itself rather
        // than as an error emitted by the Observable.
        val signingData = parseProtectedDocument(protectedDocument)
        // requestId is asserted non-null, so a link without one throws NullPointerException before
        // the Observable is built.
        return apiHelper.sendSignatureRequest(
            signingData.documentId, password, signingData.requestId!!, accessToken = signingData.accessToken
        )
            .flatMap { syncRepo.downloadDocument(signingData.documentId, folderId) }
            .flatMap { syncRepo.syncUser() }
            .map(DocumentIdMapper(signingData))
    }

    private fun parseProtectedDocument(protectedDocument: ProtectedDocument): SigningData {
        val uri = Uri.parse(protectedDocument.url)
        // Any parse result other than SigningData, including null, becomes null through takeIf and
        // the safe cast, and then UnexpectedResultException is thrown.
        return deepLinkParser.parseDeepLink(deepLinkParser.httpsScheme, uri, null).takeIf {
            it is SigningData
        } as SigningData? ?: throw UnexpectedResultException()
    }

    private class DocumentIdMapper(private val signingData: SigningData) : Function<UserLocal, String> {
        /**
         * The reloaded user is ignored; only the id taken from the link is emitted.
         */
        override fun apply(t: UserLocal): String = signingData.documentId
    }
}
