/*
 * Builds the navigation drawer's item list by merging the user's stored folders with a fixed set
 * of menu and action items, then sorting them by position. Callers subscribe to updates(), and
 * each Unit pushed into the shared companion subject triggers one fresh folder load, so any code
 * can request a reload. Folder selection travels separately through drawerSelectedFolder, which
 * selectOpenedFolder feeds.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.screen_teams.ViewTeamDocsManager
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.SubscriptionUtils
import com.dratavo.signnownew.utils.helpers.ResourceUtils.getString
import com.dratavo.signnownew.view.fancy_drawer_menu.ActionDrawerItem
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerItem
import com.dratavo.signnownew.view.fancy_drawer_menu.MenuDrawerItem
import com.dratavo.signnownew.view.fancy_drawer_menu.SpaceDrawerItem
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class NavigationDrawerManager : KoinComponent {

    private val viewTeamDocsManager: ViewTeamDocsManager by inject()
    private val foldersStorage: FoldersStorage by inject()
    /**
     * Resolved from Koin on every access rather than cached, so each reload uses whatever
     * UserLocal is current at that moment.
     */
    private val userLocal: UserLocal
        get() = get()

    /**
     * A PublishSubject keeps nothing for replay, so only subscribers already attached when
     * selectOpenedFolder fires receive the route.
     */
    val drawerSelectedFolder = PublishSubject.create<MainScreenFragmentRoute>()

    /**
     * Shared by all instances; as a BehaviorSubject it hands its latest value to new subscribers,
     * so an updates() subscriber attached after an emission still gets one load.
     */
    companion object {
        // Each emission reloads the drawer items for subscribers of updates()
        val sharedSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    }

    /**
     * Fixed items merged after the folder items; positions 101, 102 and 103 keep subscription,
     * account and settings in that order when the merged list is sorted.
     */
    private fun drawerDefaultMenuItemsNew(): List<DrawerItem> {
        val createDrawerItem: MutableList<DrawerItem> = mutableListOf()

        SpaceDrawerItem(32).also(createDrawerItem::add)

        MenuDrawerItem(
                destination = MainScreenFragmentRoute.DocumentGroups,
                title = getString(R.string.document_groups_title_new_ui),
                position = FolderType.DOCUMENT_GROUPS.positionInList
        ).also(createDrawerItem::add)

        MenuDrawerItem(
                destination = MainScreenFragmentRoute.Kiosk(FolderTypeResolver.DeviceIdProvider.getKioskFolderId()),
                title = getString(R.string.kiosk_title_new_ui),
                position = FolderType.KIOSK.positionInList
        ).also(createDrawerItem::add)

        MenuDrawerItem(
                destination = MainScreenFragmentRoute.Teams,
                title = getString(R.string.teams_title_new_ui),
                position = FolderType.TEAMS.positionInList
        ).also(createDrawerItem::add)

        ActionDrawerItem(
                R.drawable.ic_new_drawer_subscription,
                getUpgradeItemTitle(SubscriptionUtils.isUserSubscribed()),
                route = EditorRoute.Subscription,
                position = 101
        ).also(createDrawerItem::add)

        MenuDrawerItem(
                destination = MainScreenFragmentRoute.Account,
                title = getString(R.string.drawer_middle_item__account),
                position = 102
        ).also(createDrawerItem::add)

        ActionDrawerItem(
                R.drawable.ic_new_drawer_settings,
                getString(R.string.drawer_bottom_item__settings),
                route = EditorRoute.Settings(),
                position = 103
        ).also(createDrawerItem::add)

        return createDrawerItem
    }

    /**
     * take(1) ends each load after the first folder list from storage, so later storage changes
     * appear only after another sharedSubject emission.
     */
    private fun foldersToShowInNewDrawer(): Observable<List<DrawerItem>> =
            foldersStorage.getFolders(userLocal.userId)
                    .map { folders ->
                        mutableListOf<MenuDrawerItem>().apply {
                            folders.forEach { folder ->
                                val route = FolderType.getByFolderName(folder.name) ?: FolderType.DOCUMENTS
                                val name = when (route) {
                                    // Team folders get a masked label plus the team name, for
                                    // example the documents mask, a space, then the folder's
                                    // teamName.
                                    FolderType.TEAM_DOCUMENTS -> getString(R.string.drawer_item_documents_mask) + " " + folder.teamName
                                    FolderType.TEAM_TEMPLATES -> getString(R.string.drawer_item_templates_mask) + " " + folder.teamName
                                    else -> route.folderName
                                }
                                MenuDrawerItem(
                                        destination = route.getRoute(folder.id),
                                        title = name,
                                        disabled = route == FolderType.DOCUMENTS,
                                        teamId = folder.teamId,
                                        position = route.positionInList
                                ).also(this::add)
                            }
                        }
                    }
                    .map {
                        // Keeps only items whose destination is Documents, Archive, Templates or
                        // TrashBin; items built above for any other route are dropped here.
                        it.filter { item ->
                            item.destination is MainScreenFragmentRoute.Documents
                                    || item.destination is MainScreenFragmentRoute.Archive
                                    || item.destination is MainScreenFragmentRoute.Templates
                                    || item.destination is MainScreenFragmentRoute.TrashBin
                        }
                    }
                    .map {
                        // Folder items go first, then the defaults; distinct() relies on
                        // DrawerItem equality, and the stable sortedBy keeps insertion order among
                        // items with equal positions.
                        mutableListOf<DrawerItem>().apply {
                            addAll(it)
                            addAll(drawerDefaultMenuItemsNew())
                        }.distinct().sortedBy { item -> item.position }
                    }
                    .take(1)

    fun selectOpenedFolder(route: MainScreenFragmentRoute){
        drawerSelectedFolder.onNext(route)
    }

    /**
     * flatMap merges the loads, so overlapping reloads can emit lists in the order they complete
     * rather than the order they were requested.
     */
    fun updates(): Observable<List<DrawerItem>> =
            sharedSubject.flatMap { foldersToShowInNewDrawer() }

    private fun getUpgradeItemTitle(subscribed: Boolean): String {
        // The highest plan wins whatever the subscribed flag says; otherwise subscribed users see
        // the upgrade title and the rest see the subscribe title.
        return if (SubscriptionUtils.isHighestPlanPurchased()) {
            getString(R.string.drawer_middle_item_subscription)
        } else {
            if (subscribed) {
                getString(R.string.drawer_middle_item__upgrade)
            } else {
                getString(R.string.drawer_middle_item__subscribe)
            }
        }
    }
}
