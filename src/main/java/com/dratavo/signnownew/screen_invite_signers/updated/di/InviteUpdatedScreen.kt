package com.dratavo.signnownew.screen_invite_signers.updated.di

import com.dratavo.signnownew.data.DocumentLocalRepository
import com.dratavo.signnownew.data.LocalFieldsStorage
import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesListItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.google.gson.Gson
import io.reactivex.Single
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of the updated invite-signers screen: loads a document, its roles and its not yet saved
 * fields ([InviteSignersLoadChain]) and shows one invitee per role.
 */
class InviteUpdatedScreen : BasePresenter<InviteSignersView>() {

    private val documentRepositoryProvider = KoinDocumentLocalRepositoryProvider(this, null, null)
    private val gsonProvider = KoinGsonProvider(this, null, null)

    val roleStorage: RoleStorage by lazy(KoinRoleStorageProvider(this, null, null))
    val fieldsStorage: LocalFieldsStorage by lazy(KoinLocalFieldsStorageProvider(this, null, null))
    val userStorage: UserLocalStorage by lazy(KoinUserLocalStorageProvider(this, null, null))

    var document: DocumentLocal? = null
        private set
    var title: String? = null
        private set
    var documentFolder: String = ""
        private set
    /** The id of the document whose latest fields are read. */
    var fieldsChangeTag: String? = null
        private set

    private var roles: MutableList<RoleLocal> = mutableListOf()
    private var fields: List<Field>? = null

    /** Starts loading the document with [documentId] and its invitees. */
    fun start(documentId: String) {
        fieldsChangeTag = documentId
        addDisposable(InviteSignersLoadChain(this, documentId, roles))
    }

    fun loadDocument(documentId: String): Single<DocumentLocal> =
        documentRepositoryProvider().getDocumentById(documentId)

    fun cacheDocument(local: DocumentLocal) {
        document = local
        documentFolder = local.folderId ?: ""
    }

    fun showTitle(name: String) {
        title = name
    }

    fun storeRoles(list: MutableList<RoleLocal>) {
        roles = list
    }

    fun clearFieldsCache() {
        fields = null
    }

    /** The fields that have no element id yet, i.e. those added on this device and not yet saved. */
    fun filterFields(documentFields: LocalDocumentFields): List<Field> {
        val list = documentFields.getLocalFields(gsonProvider()).getFields()
            .filter(ElementIdMissingFilter.NO_ELEMENT_ID_FILTER)
        fields = list
        return list
    }

    /**
     * One invitee per role, sorted by name: the stored roles and the roles that only new fields name.
     */
    fun buildInvitees(newFields: List<Field>, roles: List<RoleLocal>): List<InvitesListItem> {
        val allRoles = roles.toMutableList()
        newFields.mapNotNull { it.role }
            .distinct()
            .filter { name -> allRoles.none { it.name == name } }
            .forEach { name ->
                allRoles.add(RoleLocal(name, name, fieldsChangeTag ?: "", "1"))
            }
        return allRoles.sortedWith(RoleNameComparator())
            .mapIndexed { index, role ->
                RoleItem(role, signingStep = role.signingOrder.toIntOrNull() ?: 1, roleIndex = index)
            }
    }

    fun handleLoadError(e: Throwable) {
        handleError(e)
    }
}
