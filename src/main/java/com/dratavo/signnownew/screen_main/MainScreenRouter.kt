/*
 * Maps each main-screen route to the fragment that displays it, for a back-stack router built on
 * the given navigator. The base router asks createFragment for a fragment per route. Most routes
 * pass their suffix to a newInstance factory, and a few take no arguments. Only the
 * document-groups route reads outside state: the account from AnalyticsTracker.SessionManager
 * decides which of two fragments is built.
 */
package com.dratavo.signnownew.screen_main

import androidx.fragment.app.Fragment
import com.dratavo.signnownew.account.payment.block.PaymentBlockFragment
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.FragmentBackStackRouter
import com.dratavo.signnownew.screen_main.document_groups.groups.DocumentGroupsFragmentMVVM
import com.dratavo.signnownew.screen_main.fragment.documents.all.DocumentsFragment
import com.dratavo.signnownew.screen_main.archive.ArchiveFragment
import com.dratavo.signnownew.screen_main.documents.kiosk.KioskFragment
import com.dratavo.signnownew.screen_main.fragment.documents.protected_docs.ProtectedDocumentsFragment
import com.dratavo.signnownew.screen_main.documents.team.TeamDocumentsFragment
import com.dratavo.signnownew.screen_main.templates.team.TeamTemplateFragment
import com.dratavo.signnownew.screen_main.teams.list.TeamsFragment
import com.dratavo.signnownew.screen_main.menu.folder_actions.TemplatesFragment
import com.dratavo.signnownew.screen_main.trash_bin.TrashBinFragment
import com.dratavo.signnownew.screen_main.fragment.documet_groups.list.DocumentGroupsListFragment
import com.dratavo.signnownew.screen_serach_documents.v2.SearchFragment
import com.signnow.android.appliance.R

class MainScreenRouter(navigator: AppNavigator) :
    FragmentBackStackRouter<MainScreenFragmentRoute>(navigator) {

    /**
     * Container view id that the base router receives for the fragments built here.
     */
    override val containerId = R.id.main_fragment_container

    /**
     * The when is used as an expression with no else branch, so adding a MainScreenFragmentRoute
     * subtype without a case here fails to compile.
     */
    override fun createFragment(route: MainScreenFragmentRoute): Fragment {
        return when (route) {
            is MainScreenFragmentRoute.Documents -> DocumentsFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.ProtectedDocuments -> ProtectedDocumentsFragment()
            is MainScreenFragmentRoute.DocumentGroups -> {
                // If getAccount returns null, the safe call yields null, the comparison below is
                // false, and DocumentGroupsFragmentMVVM is built.
                val account = AnalyticsTracker
                    .SessionManager.getAccount()
                // Only an exact, case-sensitive "original" picks the list fragment; "Original" or
                // any other value takes the else branch.
                if (account?.branchName == "original") {
                    DocumentGroupsListFragment.newInstance("not necessary what to pass")
                } else {
                    DocumentGroupsFragmentMVVM.newInstance()
                }
            }
            is MainScreenFragmentRoute.Templates -> TemplatesFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.TeamTemplates ->
                TeamTemplateFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.TeamDocuments ->
                TeamDocumentsFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.Archive -> ArchiveFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.Kiosk -> KioskFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.TrashBin -> TrashBinFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.Teams -> TeamsFragment.newInstance()
            is MainScreenFragmentRoute.Search -> SearchFragment.newInstance(route.suffix)
            is MainScreenFragmentRoute.Account -> PaymentBlockFragment.newInstance()
        }
    }
}
