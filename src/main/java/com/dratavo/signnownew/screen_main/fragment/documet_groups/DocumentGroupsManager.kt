package com.dratavo.signnownew.screen_main.fragment.documet_groups

import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiResponseMapper
import com.dratavo.signnownew.network.body.ChangeInviteBody
import com.dratavo.signnownew.network.body.DocumentGroupPutBodyTemplates
import com.dratavo.signnownew.network.body.DocumentGroups
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_invite_signers.model.Signer
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Server calls of the document groups: list, create, delete, load with its invite, and the group
 * invite (send, resend, cancel, replace a signer).
 */
class DocumentGroupsManager : KoinComponent {
    private val api: ApiAuthInterface by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    /** Thrown when the invite steps can't be sent; the message, if any, is shown to the user. */
    class NotValidSequence(message: String?) : RuntimeException(message)

    fun syncGroups(): Observable<DocumentGroups> = api.getGroups()

    /** Deletes the group and answers the groups left. */
    fun deleteGroup(groupId: String): Observable<DocumentGroups> =
        api.deleteGroup(groupId, groupId)
            .flatMap(ApiResponseMapper)
            .flatMap { syncGroups() }

    fun createGroup(name: String, documents: List<DocToChoose>): Observable<String> =
        createDocumentGroup(name, documents.map { DocumentToCreateGroup(it.id, it.name, false) })

    /** Answers the id of the new group. */
    fun createDocumentGroup(name: String, documents: List<DocumentToCreateGroup>): Observable<String> =
        api.createGroup(
            DocumentGroupPutBodyTemplates(
                groupName = name,
                documentIds = documents.filter { !it.isTemplate }.mapNotNull { it.id },
                templateIds = documents.filter { it.isTemplate }.mapNotNull { it.id }
            )
        ).map { it.id }

    /** The group and, when one was set up, its invite. */
    fun loadGroup(groupId: String): Observable<GroupWithInvites> =
        api.getGroup(groupId).flatMap { group ->
            val inviteId = group.inviteId
            if (inviteId == null) {
                Observable.just(GroupWithInvites(group, null))
            } else {
                api.getInvitesForGroup(groupId, inviteId).map { GroupWithInvites(group, it.invite) }
            }
        }

    fun isValidSequence(groupWithInvites: GroupWithInvites, actions: List<StepAction>): Boolean =
        try {
            MapInvitesToPutBody().transformToPutBody(actions, groupWithInvites, userLocalStorage.getUserLocal()!!)
            true
        } catch (e: NotValidSequence) {
            false
        }

    /** Fails with [NotValidSequence] when the steps don't make a valid invite. */
    fun sendInvite(groupWithInvites: GroupWithInvites?, actions: List<StepAction>): Observable<ApiAuthInterface.ResponseStub> =
        Observable.fromCallable {
            MapInvitesToPutBody().transformToPutBody(actions, groupWithInvites!!, userLocalStorage.getUserLocal()!!)
        }.flatMap { api.sendInviteDG(groupWithInvites!!.group.id, it) }
            .flatMap(ApiResponseMapper)

    fun resendInvite(groupId: String, inviteId: String, email: String): Observable<Boolean> =
        api.resendInviteForEmail(groupId, inviteId, mapOf("email" to email))
            .flatMap(ApiResponseMapper)
            .map { true }

    /** Cancels the invite and answers the group reloaded. */
    fun cancelInvite(groupId: String, inviteId: String): Observable<GroupWithInvites> =
        api.cancelInvite(groupId, inviteId)
            .flatMap(ApiResponseMapper)
            .flatMap { loadGroup(groupId) }

    /** Puts [signer] in place of the signer of the invite step that [update] names. */
    fun replaceSigner(update: DocumentGroupInviteUpdate, signer: Signer): Observable<ApiAuthInterface.ResponseStub> =
        api.updateInviteForDocumentGroup(
            update.groupId,
            update.inviteId,
            update.stepId,
            ChangeInviteBody(
                userToUpdate = update.action.email.orEmpty(),
                replaceWithThisUser = signer.email.orEmpty(),
                expirationDays = signer.expirationDays,
                reminder = signer.reminder
            )
        ).flatMap(ApiResponseMapper)
}
