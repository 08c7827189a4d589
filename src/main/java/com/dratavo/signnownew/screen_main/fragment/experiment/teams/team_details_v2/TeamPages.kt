/*
 * Builds the ordered list of team tabs once, at construction, and answers questions about it by
 * position or by page type. Documents and Templates appear only when their folder ids are
 * non-null, and Members is always added last. That gives one to three pages; with both ids null,
 * Members is the only page, at index 0.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2

import com.signnow.android.appliance.R
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.pages.MembersPage
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members.TeamDocumentsPage
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members.TeamTemplatesPage

class TeamPages(
    private val teamId: String,
    private val documentsFolderId: String?,
    private val templatesFolderId: String?
) {

    /**
     * Insertion order in init fixes each tab's position, and the list is never changed after init.
     */
    private val pages = mutableListOf<TeamPage>()

    init {
        if (documentsFolderId != null) {
            pages.add(
                TeamPage.Documents(
                    R.string.team_documents_tab,
                    TeamDocumentsPage.newInstance(documentsFolderId)
                )
            )
        }
        if (templatesFolderId != null) {
            pages.add(
                TeamPage.Templates(
                    R.string.team_templates_tab,
                    TeamTemplatesPage.newInstance(templatesFolderId)
                )
            )
        }
        pages.add(
            TeamPage.Members(
                R.string.team_members_tab,
                MembersPage.newInstance(teamId)
            )
        )
    }

    /**
     * Throws for any position outside 0 until getPageCount(); it does not return null.
     */
    fun getPage(position: Int): TeamPage = pages[position]

    // Pages are matched by their type, not by their content
    fun indexOf(page: TeamPage): Int = pages.indexOfFirst { it.javaClass == page.javaClass }

    /**
     * Returns the same folder id the matching page was built with, and null for Members.
     */
    fun getFolderId(page: TeamPage): String? {
        return when (page) {
            is TeamPage.Documents -> documentsFolderId
            is TeamPage.Templates -> templatesFolderId
            else -> null
        }
    }

    fun getPageCount() = pages.size

    /**
     * This is true exactly when a Documents page was added in init.
     */
    fun hasDocuments() = documentsFolderId != null
}
