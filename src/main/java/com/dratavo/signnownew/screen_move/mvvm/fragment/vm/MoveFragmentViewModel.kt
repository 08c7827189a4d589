/*
 * Supplies one level of the move screen's folder list and marks which folders may receive the
 * items being moved. On creation it first loads and stores the source folder. Only then does it
 * load content. At the root it reads the user's folders, keeps the allowed system and team
 * folders, sorts them and maps them into the adapter. Elsewhere it pages documents through the
 * base class. The mapper feeds the source folder's type and the move arguments to MoveRules to
 * enable or disable each folder.
 */
package com.dratavo.signnownew.screen_move.mvvm.fragment.vm

import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.move.MoveRules
import com.dratavo.signnownew.screen_main.FolderComparator
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.ProtectedDocumentsItem
import com.dratavo.signnownew.screen_main.system_folder.DocumentListViewModel
import com.dratavo.signnownew.screen_main.system_folder.DocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import com.dratavo.signnownew.screen_move.mvvm.vm.OpenedFolder
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import io.reactivex.functions.Function

internal class MoveFragmentViewModel(
    private val currentFolderId: String,
    private val sourceFolderId: String,
    private val movingItemsType: MoveArgs
) : DocumentListViewModel(currentFolderId) {
    /**
     * Resolved from Koin on first use and then cached; NONE means that first resolution takes no
     * lock.
     */
    private val viewTeamDocsManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ViewTeamDocsManager>() }
    private val folderStorage by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FoldersStorage>() }
    /**
     * Unlike the lazy fields above, this getter asks Koin again on every access.
     */
    private val userLocal: UserLocal get() = getKoin().get()

    /**
     * Protected-documents entries are never shown as move targets.
     */
    override val foldersFilter: (FolderListContent) -> Boolean = { it !is ProtectedDocumentsItem }

    /**
     * Set only when the source-folder lookup in initData succeeds; reading foldersMapper before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var sourceFolder: FolderLocal

    /**
     * Each read builds a new mapper that captures the sourceFolder held at that moment.
     */
    override val foldersMapper: Function<List<FolderLocal>, List<FolderContent>>
        get() = FolderLocalToContentMapper(sourceFolder, movingItemsType)

    override fun loadDocumentsFromNextPage(offset: Int, mode: DocumentsMode) {
        // The root level shows only folders, so there are no further pages
        if (currentFolderId != OpenedFolder.rootFolder.folderId) {
            super.loadDocumentsFromNextPage(offset, mode)
        }
    }

    /**
     * Runs after the fields declared above are initialised, so foldersFilter and the lazy
     * delegates are in place when loading starts.
     */
    init {
        initData()
    }

    class FolderLocalToContentMapper(
        private val folder: FolderLocal,
        private val movingItemsType: MoveArgs
    ) : Function<List<FolderLocal>, List<FolderContent>> {
        /**
         * Yields one entry per input folder, in input order; an empty list gives an empty result.
         */
        override fun apply(folderLocalList: List<FolderLocal>): List<FolderContent> {
            val result = mutableListOf<FolderContent>()

            folderLocalList.forEach {
                result.add(createFolderContent(it, folder, movingItemsType))
            }

            return result
        }

        private fun createFolderContent(
            folder: FolderLocal,
            sourceFolder: FolderLocal,
            args: MoveArgs
        ): FolderContent {
            val sourceType = FolderTypeResolver.resolveFolderType(sourceFolder.id)
            val destinationType = FolderTypeResolver.resolveFolderType(folder.id)

            // MoveArgs.None is treated as moving from the root level, which also rules out
            // templates.
            val isRootFolder = args == MoveArgs.None
            val hasTemplates = !isRootFolder &&
                    sourceFolder != null &&
                    (sourceType == FolderType.TEMPLATES || args is MoveArgs.Documents)

            // A folder is selectable only if the items may be moved into its type
            val targets = MoveRules().getMoveTargets(sourceType, isRootFolder, hasTemplates).list
            val isAvailable = destinationType in targets

            // Team folders are labelled by kind plus team name; for example, a TEAM_DOCUMENTS
            // folder with teamName "Sales" shows as "Documents: Sales". Other folders keep their
            // own name.
            val name = when (destinationType) {
                FolderType.TEAM_TEMPLATES -> "Templates: ${folder.teamName}"
                FolderType.TEAM_DOCUMENTS -> "Documents: ${folder.teamName}"
                else -> folder.name
            }

            return FolderContent(
                id = folder.id,
                name = name,
                created = folder.created,
                innerItemsCount = folder.documentsCount,
                enabled = isAvailable
            )
        }
    }

    private fun getRootFolders() {
        // foldersMapper is read while this chain is assembled, which happens only after initData
        // has set sourceFolder.
        val data =
            folderStorage
                .getFolders(userLocal.userId)
                .map { folderLocalList ->
                    folderLocalList
                        .asSequence()
                        .filter(getFilterSystemFoldersPredicate())
                        .sortedWith(FolderComparator())
                        .toList()
                }
                .map(foldersMapper)

        subscribeAndDispose(
            data.compose(applySchedulersObservable()),
            {
                // Storage returns an Observable, so the adapter is replaced with the mapped list
                // on each emission.
                adapter.setItems(it)
            },
            { this.handleError(it) }
        )
    }

    /**
     * Keeps documents, archive, templates and team-templates folders. Team-documents folders stay
     * only when the manager allows viewing that team's documents. Every other type is dropped.
     */
    private fun getFilterSystemFoldersPredicate(): (FolderLocal) -> Boolean {
        return fun(folderLocal: FolderLocal): Boolean {
            return when (FolderType.defineFolderType(folderLocal)) {
                FolderType.DOCUMENTS,
                FolderType.ARCHIVE,
                FolderType.TEMPLATES,
                FolderType.TEAM_TEMPLATES -> true
                FolderType.TEAM_DOCUMENTS -> viewTeamDocsManager.canViewTeamDocs(folderLocal.teamId)
                else -> false
            }
        }
    }

    private fun initData() {
        // The map stores the loaded folder as a side effect, so sourceFolder is set before the
        // success callback starts loading.
        subscribeAndDispose(
            folderStorage.getFolderById(sourceFolderId)
                .map { sourceFolder = it }
                .compose(applySchedulersSingle()),
            {
                loadFoldersAndFirstPageOfDocuments(GetDocumentsMode.SortMode(DefaultSortSettingsHolder.defaultSort))
            },
            { this.handleError(it) }
        )
    }

    private fun loadFoldersAndFirstPageOfDocuments(mode: DocumentsMode) {
        // At the root only folders are listed. Elsewhere the first page of documents is requested
        // with the default sort.
        if (currentFolderId == OpenedFolder.rootFolder.folderId) {
            getRootFolders()
        } else {
            loadDocuments(mode, 20)
        }
    }
}
