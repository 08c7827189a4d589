package com.dratavo.signnownew.screen_decline.mvvm

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiResponseMapper
import com.dratavo.signnownew.network.body.invites.DeclineInviteBody
import com.dratavo.signnownew.network.response.Document
import org.koin.core.inject

/**
 * View model of the decline screen: declines the invite of [DeclineData] (found among the
 * document's field invites by email and role) with the reason given, then syncs the document.
 */
class DeclineViewModel : BaseViewModel() {
    private val api: ApiAuthInterface by inject()
    private val documentsStorage: DocumentsStorage by inject()
    private val syncRepository: SyncRepository by inject()
    private val gson: Gson by inject()

    /** Set once the invite is declined. */
    val declined = MutableLiveData<Boolean>()

    fun decline(data: DeclineData, reason: String?) {
        documentsStorage.getDocumentById(data.documentId)
            .toObservable()
            .flatMap { docLocal ->
                val document = gson.fromJson(docLocal.jsonData, Document::class.java)
                val invite = document.fieldInvites.orEmpty()
                    .first { it.email == data.email && it.role == data.role }
                api.declineInvite(data.documentId, invite.id, DeclineInviteBody(reason))
                    .flatMap(ApiResponseMapper)
                    .flatMap { syncRepository.syncDocument(data.documentId, docLocal.folderId.orEmpty(), true) }
            }
            .bySubscribeComposeLoading(onNext = { declined.value = true })
    }
}
