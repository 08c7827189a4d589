/*
 * Loads the signed documents of one folder, converts each to a DocumentContent with an archived
 * flag, and keeps them in memory for name filtering. Loading starts in init through
 * addSubscription; filterListBy then publishes the matching items to filteredList for observers.
 */
package com.dratavo.signnownew.screen_serach_documents

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import org.koin.core.get
import org.koin.core.inject

class SearchViewModel(private val folderId: String) : BaseViewModel() {

    private val documentsStorage: DocumentsStorage by inject()
    private val foldersStorage: FoldersStorage by inject()

    private val userLocal: UserLocal
        get() = get<UserLocal>()

    /**
     * Holds the full loaded set, which is never cleared here, so every filterListBy call filters
     * against it.
     */
    private val localList = mutableListOf<DocumentContent>()
    val filteredList = MutableLiveData<List<DocumentContent>>()

    init {
        prepareList()
    }

    private fun prepareList() {
        addSubscription {
            documentsStorage.getSignedDocuments(folderId)
                    .map { list ->
                        list.map {
                            // A document with no folder id counts as not archived; otherwise the
                            // folder storage decides.
                            val isArchived = it.folderId?.let { id -> foldersStorage.isArchived(id) } ?: false
                            DocumentLocal.mapToDocumentContent(
                                    it,
                                    userLocal.primaryEmail,
                                    isArchived,
                                    get<Gson>())
                        }
                    }
                    .compose(applySchedulersSingle())
                    .subscribe({
                        localList.addAll(it)
                        // Publishes an empty list once loading ends, so nothing shows until a
                        // query is filtered.
                        filteredList.value = emptyList()
                    }, {
                        this.processError(it)
                    })
        }
    }

    fun filterListBy(query: String) {
        // Case-insensitive substring match: the query "inv" keeps "Invoice.pdf", an empty query
        // keeps every item, and a call made before loading finishes yields an empty result.
        val result = localList.filter { it.name.contains(query, true) }
        filteredList.value = result
    }
}
