/*
 * Supplies the merge picker's folder and document rows on top of ChooseDocumentsPresenter. Folder
 * lists lose the team-documents, templates and team-templates folders before each survivor becomes
 * a FolderToChoose. Loading documents may first sync the folder, then reads the stored documents
 * and builds a DocToChoose for each with chosen and draft flags. Those rows then go to
 * fetchFoldersAndMergeItWithDocs. Set originDocId before loading so the origin document comes back
 * already chosen.
 */
package com.dratavo.signnownew.screen_merge_documents

import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocFolderBase
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.FolderToChoose
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.SelectedDocsHolder
import com.dratavo.signnownew.utils.FolderType
import io.reactivex.Observable

class ChooseDocForMergePresenter(
        folderId: String
) : ChooseDocumentsPresenter(folderId) {

    /**
     * Each filter matches on the folder name against the FolderType's folderName, not on the id,
     * so a user folder with that same name is hidden too.
     */
    private object FolderNotTemplatesFilter : (FolderLocal) -> Boolean {
        override fun invoke(folder: FolderLocal): Boolean =
                folder.name != FolderType.TEMPLATES.folderName
    }

    private object FolderNotTeamTemplatesFilter : (FolderLocal) -> Boolean {
        override fun invoke(folder: FolderLocal): Boolean =
                folder.name != FolderType.TEAM_TEMPLATES.folderName
    }

    private object FolderNotTeamDocumentsFilter : (FolderLocal) -> Boolean {
        override fun invoke(folder: FolderLocal): Boolean =
                folder.name != FolderType.TEAM_DOCUMENTS.folderName
    }

    /**
     * Only name and id are carried over into the row.
     */
    private object FolderToChooseMapper : (FolderLocal) -> FolderToChoose {
        override fun invoke(folder: FolderLocal): FolderToChoose = FolderToChoose(folderName = folder.name, folderId = folder.id)
    }

    /**
     * The sequence is lazy, so each folder goes through the three checks and the mapper in turn
     * with no intermediate lists; an empty input gives an empty list.
     */
    override fun transformAndFilterFolderLocal(list: List<FolderLocal>): List<FolderToChoose> {
        return list.asSequence()
                .filter(FolderNotTeamDocumentsFilter)
                .filter(FolderNotTemplatesFilter)
                .filter(FolderNotTeamTemplatesFilter)
                .map(FolderToChooseMapper)
                .toList()
    }

    /**
     * Null means no origin document, so only alreadyAddedList decides which rows are chosen.
     */
    var originDocId: String? = null // the origin document is always marked as chosen

    override fun loadDocumentsInCurrentFolder(alreadyAddedList: @JvmSuppressWildcards List<DocToChoose>): Observable<List<DocFolderBase>> {
        // Starting from just(Unit) puts the device-id check and any sync inside the chain, so they
        // run on subscription and not when this method is called.
        return Observable.just(Unit)
                .flatMap {

                    val deviceId = FolderTypeResolver.DeviceIdProvider.getDeviceId()

                    // The folder is synced first only when the current folder id equals the device
                    // id; otherwise a single Unit lets the chain go straight to the local read.
                    if (deviceId == folderId) {
                        syncRepository.syncFolder(folderId, true)
                    } else {
                        Observable.just(Unit)
                    }
                }
                .flatMap {
                    documentsStorage.getDocumentsInFolder(folderId).toObservable()
                }
                .map { docsLocal ->
                    val list = docsLocal.map { docLocal ->
                        DocumentLocal.getDocument(docLocal, gson)

                        // A row is chosen when the caller already added it or it is the origin
                        // document; with originDocId "a" and an empty alreadyAddedList, document
                        // "a" still comes back chosen.
                        val isDocChoosed = alreadyAddedList
                                .find { it.id == docLocal.id } != null
                                || originDocId == docLocal.id

                        // Holder entries equal to an already-added item are dropped before the id
                        // match, so an added document is not also flagged as coming from the draft
                        // folder.
                        val isFromDraftFolder = SelectedDocsHolder.selectedDocs
                                .filter { !alreadyAddedList.contains(it) }
                                .find { it.id == docLocal.id } != null

                        val isUnofficialDoc = docLocal.signingStatus == ""

                        DocToChoose(docLocal.name,
                                docLocal.id,
                                docLocal.updated,
                                -1, // -1 means that we don't know how many docs and folders inside
                                -1, // -1 means that we don't know how many docs and folders inside
                                isUnofficialDoc,
                                isFromDraftFolder,
                                false,
                                isDocChoosed)
                    }

                    return@map list
                }
                .flatMap {
                    // The document rows are built before the folders are fetched and merged with
                    // them.
                    fetchFoldersAndMergeItWithDocs(it)
                }
    }
}
