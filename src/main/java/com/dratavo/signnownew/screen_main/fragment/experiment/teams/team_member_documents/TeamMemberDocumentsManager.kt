/*
 * Fetches one of a team member's folders from the API and flattens it into a single display list,
 * with sub-folders sorted by FolderComparator followed by documents. The root is requested through
 * a separate endpoint, chosen by comparing the folder id with the ROOT_FOLDER_ID marker.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_member_documents

import com.google.gson.Gson
import com.dratavo.signnownew.data.mapper.DocResponseToDocLocal
import com.dratavo.signnownew.data.mapper.FolderMapper
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.screen_main.FolderComparator
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.mapper.DocumentLocalListMapper
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class TeamMemberDocumentsManager() : KoinComponent {

    private val apiHelper : ApiHelper by inject()

    fun getDocuments(memberId: String, folderId: String, memberEmail: String): Observable<List<FolderListContent>> {
        val mapper = DocumentLocalListMapper(false, userEmail = memberEmail, gson = get<Gson>())

        // For example, folderId "ROOT_FOLDER_ID" calls getTeamMemberRootFolder(memberId), and any
        // other id calls getTeamMemberFolder(memberId, folderId).
        val request = if (folderId == ROOT_FOLDER_ID) {
            apiHelper.getTeamMemberRootFolder(memberId)
        } else {
            apiHelper.getTeamMemberFolder(memberId, folderId)
        }

        // Sub-folders receive response.id as their parent id. Documents are tagged with the
        // requested folderId, which at the root is the marker string itself.
        return request.map { response ->
            val foldersLocal = FolderMapper().mapFolderList(
                response.folders,
                response.id,
                false,
                memberId,
                false
            ).sortedWith(FolderComparator())

            // Only id, name, creation time and document count are carried into each folder item.
            val folders = foldersLocal.map { folder ->
                FolderContent(folder.id, folder.name, folder.created, folder.documentsCount)
            }

            val documentsLocal = DocResponseToDocLocal().mapList(
                response.documents,
                folderId,
                memberEmail,
                currentUserId = memberId
            )

            val documents = mapper.toItems(documentsLocal)
            val result = mutableListOf<FolderListContent>()
            // Folders always come before documents, so 2 folders and 3 documents fill indexes 0–1
            // and 2–4.
            result.addAll(folders)
            result.addAll(documents)
            result
        }
    }

    companion object {
        const val ROOT_FOLDER_ID = "ROOT_FOLDER_ID"
    }
}
