/*
 * Keeps the screen's list of document groups in sync with a document-groups manager. Syncing
 * starts as soon as the view model is created, and deleting a group feeds the manager's reply
 * through the same path. In both cases the result goes through one mapper, which refreshes a
 * locked cache of raw groups and builds the display rows. A shared success handler then publishes
 * those rows, and errors go through processError, which also clears the sync flag.
 */
package com.dratavo.signnownew.screen_main.document_groups.groups

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.body.DocumentGroups
import com.dratavo.signnownew.network.body.Group
import com.dratavo.signnownew.screen_main.document_groups.DocumentGroupContent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import kotlin.LazyThreadSafetyMode

class DocumentGroupsFragmentViewModel: BaseViewModel() {

    /**
     * Resolved from Koin on first use; the init block's syncData call is that first use.
     */
    private val dgManager: DocumentGroupsManager by lazy(LazyThreadSafetyMode.NONE) { getKoin()
        .get<DocumentGroupsManager>(null, null) }

    /**
     * Last raw groups received, locked on the list itself because the mapper writes it and
     * canDeleteGroup reads it.
     */
    private val currentGroups = mutableListOf<Group>()

    val syncLoadingLiveData = MutableLiveData<Boolean>()
    val dgContentLiveData = MutableLiveData<List<DocumentGroupContent>>()

    init {
        syncData()
    }

    // A group whose invite is already fulfilled can't be deleted
    fun canDeleteGroup(groupId: String): Boolean {
        val group = findGroupByIdInCurrentGroups(groupId)
        // An unknown id gives a null group, and null is not "fulfilled", so deletion is allowed.
        return group?.inviteStatus != "fulfilled"
    }

    private fun findGroupByIdInCurrentGroups(groupId: String): Group? = synchronized(currentGroups) {
        currentGroups.firstOrNull { it.groupId == groupId }
    }

    fun deleteGroup(groupId: String) {
        dgManager
            .deleteGroup(groupId)
            .map(createContentMapper())
            .compose(applySchedulersObservable())
            .doOnSubscribe {
                // Only deletions show the blocking please-wait state; syncs do not.
                loadingState.value = LoadingData(
                    true,
                    R.string.please_wait
                )
            }
            .doFinally { loadingState.value = LoadingData(false) }
            .subscribeAndDispose(
                onNext = createSuccessHandler(),
                onError = { processError(it) }
            )
    }

    private fun createSuccessHandler(): (List<DocumentGroupContent>) -> Unit {
        return { result: List<DocumentGroupContent> ->
            syncLoadingLiveData.value = false
            dgContentLiveData.value = result
        }
    }

    fun syncData() {
        dgManager
            .syncGroups()
            .map(createContentMapper())
            .compose(applySchedulersObservable())
            .subscribeAndDispose(
                onNext = createSuccessHandler(),
                onError = { processError(it) }
            )
    }

    private fun createContentMapper(): (DocumentGroups) -> List<DocumentGroupContent> {
        return { documentGroups ->
            synchronized(currentGroups) {
                // Cleared before the null check below, so a reply without groups empties the cache
                // and then fails through onError.
                currentGroups.clear()

                documentGroups.groups?.toList()?.let {
                    currentGroups.addAll(it)
                }
            }

            val groups = documentGroups.groups ?: throw RuntimeException("node [groups] is null")
            groups.map {
                DocumentGroupContent(
                    id = it.groupId,
                    name = it.name ?: "none",
                    created = it.lastUpdated?.toLong() ?: -1L,
                    innerItemsCount = it.documents?.size ?: 0
                )
            }
        }
    }

    override fun processError(e: Throwable) {
        super.processError(e)
        // The sync flag is cleared on failure too, not only on success.
        syncLoadingLiveData.value = false
    }
}
