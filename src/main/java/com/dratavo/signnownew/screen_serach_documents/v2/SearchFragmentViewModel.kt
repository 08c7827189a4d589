package com.dratavo.signnownew.screen_serach_documents.v2

import androidx.sqlite.db.SimpleSQLiteQuery
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.DocsQueryGenerator
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.google.gson.Gson
import io.reactivex.Single
import org.koin.core.get
import org.koin.core.inject

/**
 * Searches the documents of one folder by name for SearchFragment.
 */
class SearchFragmentViewModel(
    private val folderId: String,
    systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    private val documentDao: DocumentDao by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()

    /** The found documents; set items are shown as the fragment's list. */
    val documentsState = DocumentsState()

    inner class DocumentsState {
        fun setItems(items: List<FolderListContent>) {
            docList.value = items
        }
    }

    /**
     * Every document of the folder whose name contains the query (all of them for an empty
     * query), newest first; a sort mode searches with an empty query.
     */
    fun loadDocuments(mode: GetDocumentsMode): Single<List<FolderListContent>> {
        val user = get<UserLocal>()
        val query = (mode as? GetDocumentsMode.Search)?.query.orEmpty()
        val sql = DocsQueryGenerator.queryWithSearchByNameQuery(folderId, user.userId, query, 0, Int.MAX_VALUE)
        val gson = get<Gson>()
        return documentDao.getDocumentsByQuery(SimpleSQLiteQuery(sql))
            .map<List<FolderListContent>> { documents ->
                documents.map {
                    DocumentLocal.mapToDocumentContent(it, user.primaryEmail, foldersStorage.isArchived(folderId), gson)
                }
            }
            .compose(applySchedulersSingle())
    }

    /** Where the document's downloaded file lies. */
    fun resolveDocumentLink(content: DocumentContent): String = localDocumentsCache.getStoredDocPath(content.id)
}

/** The search view model under the name the Koin module registers. */
typealias SearchDocumentsViewModel = SearchFragmentViewModel
