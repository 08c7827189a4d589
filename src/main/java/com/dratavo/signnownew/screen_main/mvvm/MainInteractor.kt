package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.view.fancy_drawer_menu.DrawerItem
import io.reactivex.Observable

/** The main screen's navigation drawer: its items, and the folders picked in it. */
class MainInteractor {

    private val drawerManager = NavigationDrawerManager()

    fun drawerItems(): Observable<List<DrawerItem>> = drawerManager.updates()

    fun selectedFolders(): Observable<MainScreenFragmentRoute> = drawerManager.drawerSelectedFolder

    /** Loads the drawer's items again. */
    fun reloadDrawer() = NavigationDrawerManager.sharedSubject.onNext(Unit)
}
